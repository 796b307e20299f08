package com.zenvetia.diibear.module.instruction;

import com.zenvetia.diibear.module.newestore.RecordPhotoActivity;

/**
 * A teaching guide's illustration photos (extras "photos", "index"): the same full-screen photo as RecordPhotoActivity.
 */
public class PhotoActivity extends RecordPhotoActivity {
}
