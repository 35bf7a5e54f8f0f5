/*
 * Accepts non-null text ending in "pdf", case-sensitive and with no dot required: "mypdf" passes
 * and "a.PDF" fails.
 */
package com.ixrania.helpers.validator;

public class PdfValidator implements Validator {
    @Override
    public boolean validate(String value) {
        if(value == null) return false;
        return value.endsWith("pdf");
    }
}
