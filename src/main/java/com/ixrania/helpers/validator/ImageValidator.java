/*
 * A value counts as an image when its lowercase form ends with one of the listed extensions. So
 * "Photo.JPG" passes, while null and "notes.txt" fail.
 */
package com.ixrania.helpers.validator;

import java.util.Locale;

public class ImageValidator implements Validator {
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    @Override
    public boolean validate(String value) {
        if(value == null) return false;
        String lowerValue = value.toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lowerValue.endsWith(extension)) return true;
        }
        return false;
    }
}
