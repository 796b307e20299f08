package com.zenvetia.diibear.model;

/** The upload credentials for one file (/api/fileupload/qiniu-token/): the storage key and the upload token. */
public class UploadPhotoRsp {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
