package com.zenvetia.diibear.model;

import java.util.List;

/**
 * The VIP card list (GET_VIP_LIST): the guardian's membership due date and the cards on sale.
 */
public class VipCardBean {
    private String date;
    private DataBean data;

    public String getDate() {
        return date;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CardsListBean> cards_list;

        public List<CardsListBean> getCards_list() {
            return cards_list;
        }

        public static class CardsListBean {
            private int card_id;
            private String card_name;
            private String vip_lowprice;
            /** The card chosen on screen; not from the server. */
            private boolean select;

            public int getCard_id() {
                return card_id;
            }

            public String getCard_name() {
                return card_name;
            }

            public String getVip_lowprice() {
                return vip_lowprice;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
