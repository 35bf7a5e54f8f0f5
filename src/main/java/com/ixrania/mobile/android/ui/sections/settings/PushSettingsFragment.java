/*
 * Loads and saves the user's push notification categories behind a progress dialog. Each start
 * first verifies the device id and creates a user when the server reports none. Only after that
 * does it download the categories into the list adapter and unlock the enable-all and disable-all
 * buttons. A change to any category, or the done button, sends the whole current list to the
 * server. Requests are kept in fields so that onStop can cancel them. The callbacks are built once
 * and reused, so a late result can only reach them while a request is still live.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.check_device.VerifyDeviceResponse;
import com.ixrania.api.models.dk.PushCategoriesResponse;
import com.ixrania.api.models.dk.SavePushCategoriesResponse;
import com.ixrania.api.models.user.CreateUserResponse;
import com.ixrania.api.requests.device_check.VerifyDeviceRequest;
import com.ixrania.api.requests.push.GetPushCategoriesRequest;
import com.ixrania.api.requests.push.SavePushCategoriesRequest;
import com.ixrania.api.requests.user.CreateUserByDeviceIdRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.adapters.PushCategoriesAdapter;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.widgets.StaticListView;
import com.ixrania.model.PushCategory;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

public class PushSettingsFragment extends BaseFragment implements View.OnClickListener
{
    @BindView(R.id.list_view) StaticListView categoriesListView;
	@BindView(R.id.enable_all) View enableAllView;
	@BindView(R.id.disable_all) View disableAllView;
	@BindView(R.id.header_settings_rightButton) View doneButton;
	
	private PushCategoriesAdapter adapter;
	private GetPushCategoriesRequest getPushCategoriesRequest;
	private WorkerCallback<PushCategoriesResponse> getPushCategoriesCallback;
	private SavePushCategoriesRequest savePushCategoriesRequest;
	private WorkerCallback<SavePushCategoriesResponse> savePushCategoriesCallback;
	/**
	 * Starts empty and is replaced by the server's list on a successful load. The adapter, the
	 * bulk toggles and both save paths all read this field, so a save always sends whatever list
	 * is current when it fires.
	 */
	private List<PushCategory> categories = new ArrayList<PushCategory>();
	private VerifyDeviceRequest verifyRequest;
	private WorkerCallback<VerifyDeviceResponse> verifyCallback;
	private CreateUserByDeviceIdRequest createUserRequest;
	private WorkerCallback<CreateUserResponse> createUserCallback;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		View view = View.inflate(getActivity(), R.layout.fragment_push_settings_dk, null);	
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		// Binding has to happen here because onViewCreated uses the bound views straight away and
		// would hit null fields otherwise.
		ButterKnife.bind(this, view);

		return view;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        // Bulk toggles stay disabled until the categories have been loaded
    	enableAllView.setEnabled(false);
    	disableAllView.setEnabled(false);
        
        enableAllView.setOnClickListener(this);
        disableAllView.setOnClickListener(this);     

        // The adapter starts with the empty list; the loaded list reaches it later through
        // setCategories.
        adapter = new PushCategoriesAdapter(getBaseActivity(), categories);
        categoriesListView.setAdapter(adapter);
        // Every selection change saves at once without waiting for the done button. The category
        // argument is ignored because the request carries the full list.
        adapter.setListener(new PushCategoriesAdapter.CategorySelectionListener()
        {
            @Override
            public void onCategorySelected(PushCategory category)
            {
                showProgressDialog();
                
            	// A new request is built for each save and overwrites the field, so onStop can
            	// cancel only the most recent save.
            	savePushCategoriesRequest = new SavePushCategoriesRequest(categories, getSavePushCategoriesCallback());
                savePushCategoriesRequest.execute();
            }
        });
        
        // The done button sends the same full-list save as a single selection change.
        doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showProgressDialog();
                
            	savePushCategoriesRequest = new SavePushCategoriesRequest(categories, getSavePushCategoriesCallback());
                savePushCategoriesRequest.execute();
			}
		});
    }
	
    @Override
	public void onStart()
	{
		Logger.debug(getClass(), "onStart");
		
		super.onStart();
		
		// A load left over from an earlier start is cancelled first. The chain then restarts from
		// device verification rather than from the categories request.
		if (getPushCategoriesRequest != null)
			getPushCategoriesRequest.cancel();
		
		// The dialog stays up through verify, the optional create-user step and the load. It is
		// hidden only when one of them fails or the load completes.
		showProgressDialog();
		verifyRequest = getVerifyRequest();
		verifyRequest.execute();
	}
	
	@Override
	public void onResume()
	{
		Logger.debug(getClass(), "onResume");
		
		super.onResume();
	}


	@Override
	public void inject()
	{
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();	
		
		Logger.debug(getClass(), "onPause");
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		Logger.debug(getClass(), "onStop");
		
		// Cancelled requests report to onCanceled, which does nothing, so the dialog has to be
		// hidden here or it would stay up.
		hideProgressDialog();
		
		if (getPushCategoriesRequest != null)
		{
			getPushCategoriesRequest.cancel();
			getPushCategoriesRequest = null;
		}

		if (savePushCategoriesRequest != null)
		{
			savePushCategoriesRequest.cancel();
			savePushCategoriesRequest = null;
		}
		
		if (verifyRequest != null)
		{
			verifyRequest.cancel();
			// The create user request is canceled below as well, so its callback does not run
			// after stop.
			verifyRequest = null;
		}

		if (createUserRequest != null)
		{
			createUserRequest.cancel();
			createUserRequest = null;
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.enable_all)
		{
			Logger.debug(getClass(), "enable all clicked");
			
			enableAll(true);
		}
		else if (v.getId() == R.id.disable_all)
		{
			Logger.debug(getClass(), "disable all clicked");
			
			enableAll(false);
		}
	}
	
	/**
	 * Only flips the flag on each loaded category and redraws; this method sends no save request
	 * itself. It is a no-op before the load, while the buttons are still disabled.
	 */
	private void enableAll(boolean enable)
	{
		for (PushCategory category : categories)
		{
			category.setSelected(enable);
		}
		
		// The same list instance is passed back so that the adapter redraws with the changed
		// flags.
		adapter.setCategories(categories);
	}
	
	private VerifyDeviceRequest getVerifyRequest() 
    {
        // The device id comes from sessionService, which the members injector sets on the base
        // fragment before use.
        return new VerifyDeviceRequest(sessionService.getDeviceId(), getVerifyDeviceCallback());
    }

    private CreateUserByDeviceIdRequest getCreateUserRequest() 
    {
        return new CreateUserByDeviceIdRequest(sessionService.getDeviceId(), getCreateUserCallback());
    }

    private void downloadCategories()
    {
    	// Stored in a field so that onStart and onStop can cancel a load that is still running.
    	getPushCategoriesRequest = new GetPushCategoriesRequest(getPushCategoriesCallback());
        getPushCategoriesRequest.execute();
    }
    
    private void createUser()
    {
    	createUserRequest = getCreateUserRequest();
    	createUserRequest.execute();
    }
	
	private WorkerCallback<PushCategoriesResponse> getPushCategoriesCallback()
	{
		// Built once per fragment and cached, so every load after a restart reports to the same
		// callback object.
		if (getPushCategoriesCallback == null)
    	{
			getPushCategoriesCallback = new WorkerCallback<PushCategoriesResponse>()
            {
                @Override
                public void onSuccess(PushCategoriesResponse result)
                {
                    // A load result ends the start-up chain, so the dialog is hidden before the
                    // outcome is checked.
                    hideProgressDialog();
                    
                    if (result.isSuccess())
                    {
                    	enableAllView.setEnabled(true);
            	    	disableAllView.setEnabled(true);
                    	
                    	// The field now points at the server's list object, so later toggles and
                    	// saves change and send that list.
                    	categories = result.getCategories();
                    	adapter.setCategories(categories);
                    }
                    else
                    {
                    	showToast(getStringFromRid(R.string.get_push_categories_error));
                    }
                    
                    // Cleared so that a later onStart or onStop does not try to cancel a request
                    // that has already finished.
                    getPushCategoriesRequest = null;
                }

                @Override
                public void onError(Exception exception)
                {
                    hideProgressDialog();
                    
                    showToast(getStringFromRid(R.string.get_push_categories_error));
                    
                    getPushCategoriesRequest = null;
                }
                
                // Cancellation only comes from onStart or onStop, which handle the dialog
                // themselves, so nothing is left to do here.
                @Override
                public void onCanceled()
                {

                }

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					hideProgressDialog();
                    
                    showToast(getStringFromRid(R.string.get_push_categories_error));
                    
                    getPushCategoriesRequest = null;
				}
            };
    	}
		
		return getPushCategoriesCallback;
	}
	
	private WorkerCallback<SavePushCategoriesResponse> getSavePushCategoriesCallback()
	{
		if (savePushCategoriesCallback == null)
    	{
			savePushCategoriesCallback = new WorkerCallback<SavePushCategoriesResponse>()
            {
                @Override
                public void onSuccess(SavePushCategoriesResponse result)
                {
                    hideProgressDialog();
                    
                    // A rejected save reuses the load error text. The selections already shown are
                    // kept as they are.
                    if (!result.isSuccess())
                    {
                    	showToast(getStringFromRid(R.string.get_push_categories_error));
                    }
                    
                    // Clears the callback field rather than the request, so the next save builds a
                    // new callback object.
                    savePushCategoriesCallback = null;
                }

                @Override
                public void onError(Exception exception)
                {
                    hideProgressDialog();
                    
                    showToast(getStringFromRid(R.string.get_push_categories_error));
                    
                    savePushCategoriesCallback = null;
                }
                
                @Override
                public void onCanceled()
                {
               
                }

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					hideProgressDialog();
                    
                    showToast(getStringFromRid(R.string.get_push_categories_error));
                    
                    savePushCategoriesCallback = null;
				}
            };
    	}
		
		return savePushCategoriesCallback;
	}
	
	private WorkerCallback<VerifyDeviceResponse> getVerifyDeviceCallback() 
    {
        if (verifyCallback == null) 
        {
            verifyCallback = new WorkerCallback<VerifyDeviceResponse>() 
            {
                @Override
                public void onSuccess(VerifyDeviceResponse result)
                {
                    // An existing user goes straight to the load; otherwise a user is created
                    // first. The dialog stays visible in both cases.
                    if (result.isUserExist())
                        downloadCategories();
                    else
                        createUser();
                }

                @Override
                public void onError(Exception exception) 
                {
                    // Verification failure ends the chain, so the categories are never loaded and
                    // the bulk toggles stay disabled.
                    hideProgressDialog();
                    showErrorDialog(R.string.info_network_unavailable);
                }

                @Override
                public void onCanceled()
                {
                }

				@Override
				public void onError(com.ixrania.api.models.Error error) 
				{
					hideProgressDialog();
                    showErrorDialog(R.string.info_network_unavailable);
				}
            };
        }
        return verifyCallback;
    }

    private WorkerCallback<CreateUserResponse> getCreateUserCallback() 
    {
        if (createUserCallback == null) 
        {
            createUserCallback = new WorkerCallback<CreateUserResponse>() 
            {
                @Override
                public void onSuccess(CreateUserResponse result)
                {
                    // Only a successful creation continues to the load; a rejected one is reported
                    // like a network failure.
                    if (result.isSuccess())
                        downloadCategories();
                    else
                    {
                        hideProgressDialog();
                        showErrorDialog(R.string.info_network_unavailable);
                    }
                }

                @Override
                public void onError(Exception exception)
                {
                    hideProgressDialog();
                    showErrorDialog(R.string.info_network_unavailable);
                }

                @Override
                public void onCanceled()
                {
                }

				@Override
				public void onError(com.ixrania.api.models.Error error)
				{
					hideProgressDialog();
                    showErrorDialog(R.string.info_network_unavailable);
				}
            };
        }
        return createUserCallback;
    }
}
