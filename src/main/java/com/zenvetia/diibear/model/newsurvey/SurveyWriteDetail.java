/*
 * Holds one survey question and the user's answers to it, in a shape Gson can read from JSON and
 * write back. The `@SerializedName` key and the plain field names are the JSON keys. The transient
 * fields hold Android widgets that UI code attaches, and Gson skips them. `type` selects single
 * choice, multiple choice or open question. The inner `Option` class carries each choice's text,
 * its answer state and the widgets drawn for it.
 */
package com.zenvetia.diibear.model.newsurvey;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyWriteDetail {

    /**
     * Values meant for `type`; `setType` takes any int, so nothing here checks that a value is one
     * of these three.
     */
    public static final int TYPE_SINGLE_CHOICE = 0;
    public static final int TYPE_MULTI_CHOICE = 1;
    public static final int TYPE_QUESTION = 2;
    private int id;
    private String title;
    private int type;// 0 : radio 1:multi 2:question

    /**
     * Starts as an empty list, so a newly built object returns a list rather than null;
     * `setOptions` can still store null.
     */
    private List<Option> options = new ArrayList<>();
    /**
     * Also starts empty; its getter and setter hand the list over directly, so callers share this
     * instance.
     */
    private List<Option> posts=new ArrayList<>();
    /**
     * Also starts empty; `getPost_answer` returns this same list, so additions made by a caller
     * change this object's state.
     */
    private List<Option> post_answer = new ArrayList<>();

    /**
     * Transient, so Gson neither reads nor writes it; it only holds the RadioButton that UI code
     * registered for this question.
     */
    private transient RadioButton choiceRemark;
    private int my_index;

    public RadioButton getChoiceRemark() {
        return choiceRemark;
    }

    public void setChoiceRemark(RadioButton choiceRemark) {
        this.choiceRemark = choiceRemark;
    }

    public int getMy_index() {
        return my_index;
    }

    public void setMy_index(int my_index) {
        this.my_index = my_index;
    }

    public List<Option> getPost_answer() {
        return post_answer;
    }

    public void setPost_answer(List<Option> post_answer) {
        this.post_answer = post_answer;
    }

    private boolean remark_is_required;
    private boolean need_sign;
    private String remark_title;
    private boolean check_post;
    private String signature;
    private boolean is_realname;

    public boolean isRemark_is_required() {
        return remark_is_required;
    }

    public void setRemark_is_required(boolean remark_is_required) {
        this.remark_is_required = remark_is_required;
    }

    public boolean isNeed_sign() {
        return need_sign;
    }

    public void setNeed_sign(boolean need_sign) {
        this.need_sign = need_sign;
    }

    public String getRemark_title() {
        return remark_title;
    }

    public void setRemark_title(String remark_title) {
        this.remark_title = remark_title;
    }

    public boolean isCheck_post() {
        return check_post;
    }

    public void setCheck_post(boolean check_post) {
        this.check_post = check_post;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<Option> getPosts() {
        return posts;
    }

    public void setPosts(List<Option> posts) {
        this.posts = posts;
    }

    private String answer;

    public boolean isIs_realname() {
        return is_realname;
    }

    public void setIs_realname(boolean is_realname) {
        this.is_realname = is_realname;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * The JSON key `is_required` fills the field `required`, so the accessors are
     * `isRequired`/`setRequired` rather than following the JSON name.
     */
    @SerializedName("is_required")
    private boolean required;

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * A non-static inner class, so each `Option` keeps a reference to the `SurveyWriteDetail` it
     * was created from; code outside this class must create one as `detail.new Option()`.
     */
    public class Option {
        private int id;
        private String name;
        private boolean answer;
        private boolean show_remark;
        /**
         * `post_checked` and `post_remark` have no initializer, so they stay null until JSON or a
         * setter fills them. `content` and `option_answer_remark` start as empty strings instead.
         */
        private List<Boolean> post_checked;
        private String content = "";
        private boolean isChoice;
        /**
         * These three widget fields are transient, so they never appear in JSON and only live
         * while UI code keeps them set.
         */
        private transient LinearLayout muiti;
        private transient RadioButton choiceRemark;
        private transient RadioGroup radioGroup;
        private String option_answer_remark="";
        private List<String> post_remark;
        private boolean remark_is_required;
        private String remark_title;

        public String getRemark_title() {
            return remark_title;
        }

        public void setRemark_title(String remark_title) {
            this.remark_title = remark_title;
        }

        public String getOption_answer_remark() {
            return option_answer_remark;
        }

        public void setOption_answer_remark(String option_answer_remark) {
            this.option_answer_remark = option_answer_remark;
        }

        public List<String> getPost_remark() {
            return post_remark;
        }

        public void setPost_remark(List<String> post_remark) {
            this.post_remark = post_remark;
        }

        public boolean isRemark_is_required() {
            return remark_is_required;
        }

        public void setRemark_is_required(boolean remark_is_required) {
            this.remark_is_required = remark_is_required;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The field is named `isChoice`, so Gson uses the JSON key `isChoice`, while the accessor
         * pair `isChoice`/`setChoice` exposes it as `choice`.
         */
        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public LinearLayout getMuiti() {
            return muiti;
        }

        public void setMuiti(LinearLayout muiti) {
            this.muiti = muiti;
        }

        public RadioButton getChoiceRemark() {
            return choiceRemark;
        }

        public void setChoiceRemark(RadioButton choiceRemark) {
            this.choiceRemark = choiceRemark;
        }

        public RadioGroup getRadioGroup() {
            return radioGroup;
        }

        public void setRadioGroup(RadioGroup radioGroup) {
            this.radioGroup = radioGroup;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isAnswer() {
            return answer;
        }

        public void setAnswer(boolean answer) {
            this.answer = answer;
        }

        public boolean isShow_remark() {
            return show_remark;
        }

        public void setShow_remark(boolean show_remark) {
            this.show_remark = show_remark;
        }

        public List<Boolean> getPost_checked() {
            return post_checked;
        }

        public void setPost_checked(List<Boolean> post_checked) {
            this.post_checked = post_checked;
        }


    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live list, not a copy, so edits through the result change this question's
     * options.
     */
    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
