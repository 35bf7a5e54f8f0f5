/*
 * Judges a web-access reply: success on code 200 or a message containing updated in any letter
 * case; code 409 means the account exists.
 */
package com.ixrania.api.models.web_access;

import com.ixrania.api.models.base.BaseApiResponse;

public class WebAccessResponse extends BaseApiResponse {
	@Override
	public boolean isSuccess() {
		return getResponseCode() == 200 ||
				(getMessage() != null && getMessage().toLowerCase().contains("updated"));
	}

	public boolean isAccountExist() {
		return getResponseCode() == 409;
	}
}
