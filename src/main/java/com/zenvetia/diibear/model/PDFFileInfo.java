package com.zenvetia.diibear.model;

/** A downloaded PDF; only the type of a list that StudyTourListActivity keeps. */
public class PDFFileInfo {
}
