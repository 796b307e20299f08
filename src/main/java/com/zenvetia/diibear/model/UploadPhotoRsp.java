package com.zenvetia.diibear.model;

import java.util.List;

/**
 * The answer to an upload-token request: where and under which key a file goes. file_name and id
 * are not in the JSON; the uploader sets them locally.
 */
public class UploadPhotoRsp {
    public String file_name;
    public int id;

    private String key;
    private String qiniu_key;
    private String token;
    private String type;
    private CredentialsBean credentials;
    private String callback_url;
    private String callback_url_data;

    public String getKey() {
        return key;
    }

    public String getQiniu_key() {
        return qiniu_key;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getCallback_url_data() {
        return callback_url_data;
    }

    /** An S3 form upload: the URL to post to and the form fields to send with the file. */
    public static class CredentialsBean {
        private String action;
        private List<FieldsBean> fields;

        public String getAction() {
            return action;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public static class FieldsBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
