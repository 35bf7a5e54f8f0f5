/*
 * Accepts a value when either the PDF check or the image check passes. PDF is tried first, and
 * checking stops at the first match.
 */
package com.ixrania.helpers.validator;

public class MediaValidator implements Validator {
    private PdfValidator pdfValidator = new PdfValidator();
    private ImageValidator imageValidator = new ImageValidator();

    @Override
    public boolean validate(String value) {
        if(pdfValidator.validate(value)) return true;
        if(imageValidator.validate(value)) return true;
        return false;
    }
}
