/*
 * Treats a user-creation reply as successful when its response code is 200 or 201.
 */
package com.ixrania.api.models.user;

import com.ixrania.api.models.base.BaseApiResponse;

public class CreateUserResponse extends BaseApiResponse {

	@Override
	public boolean isSuccess() {
		return getResponseCode() == 200 || getResponseCode() == 201;
	}
}
