package com.zenvetia.diibear;

import android.os.Environment;

/**
 * Fixed values the screens share.
 */
public class ConstantValues {
    /** Where batch downloads are saved on the device's storage; ends with a separator. */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diibear/download/";
}
