package com.zenvetia.diibear.model;

/** A PDF file entry (only held in lists nothing fills). */
public class PDFFileInfo {
}
