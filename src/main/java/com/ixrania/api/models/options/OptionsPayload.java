/*
 * Wrapper holding one ApplicationOptions under the field name applicationOptions; it stays null
 * until set.
 */
package com.ixrania.api.models.options;

public class OptionsPayload {

    private ApplicationOptions applicationOptions;

    public ApplicationOptions getApplicationOptions() {
        return applicationOptions;
    }

    public void setApplicationOptions(ApplicationOptions applicationOptions) {
        this.applicationOptions = applicationOptions;
    }
}
