/*
 * Turns keyboard suggestions off for the comment field as its text nears the length limit, and
 * back on when it shrinks. afterTextChanged compares the length with maxCommentLength and flips
 * only the no-suggestions bit of the input type, keeping the other bits. disableSuggestion records
 * the current state so the type is rewritten only on a switch. With a limit of 100, reaching 99
 * characters sets the flag, and the next change that leaves fewer than 100 characters clears it.
 */
package com.ixrania.mobile.android.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

public class SuggestionSwitcher implements TextWatcher {
    private int maxCommentLength;
    private boolean disableSuggestion;
    private EditText postCommentText;

    public SuggestionSwitcher(int maxCommentLength, EditText postCommentText) {
        this.maxCommentLength = maxCommentLength;
        this.postCommentText = postCommentText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() < maxCommentLength && disableSuggestion == true) {
            postCommentText.setInputType(postCommentText.getInputType() & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            disableSuggestion = false;
        } else if (editable.toString().length() >= maxCommentLength - 1 && disableSuggestion == false) {
            postCommentText.setInputType(postCommentText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            disableSuggestion = true;
        }
    }
}
