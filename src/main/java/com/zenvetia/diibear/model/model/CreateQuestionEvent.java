package com.zenvetia.diibear.model.model;

/**
 * Posted when a community question was submitted.
 */
public class CreateQuestionEvent {
}
