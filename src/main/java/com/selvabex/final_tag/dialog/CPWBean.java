package com.selvabex.final_tag.dialog;

/**
 * An entry of a list popup, handed to PopClickListener.popClick(CPWBean, String).
 */
public class CPWBean {
}
