/*
 * Base fragment that links to the app's Otto event bus. One private subscriber object receives
 * eleven event types and forwards each to a protected hook that does nothing by default, so
 * overriding a hook is enough to react to its event. The subscriber is registered in onStart
 * before super.onStart and unregistered in onStop before super.onStop, so the hooks receive events
 * only between those calls. The bus field must be injected before onStart runs.
 */
package com.ixrania.mobile.android.ui.base;

import com.squareup.otto.Subscribe;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.BottomMenuElementSelectedEvent;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.CommentPostStartedEvent;
import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.core.events.MenuLoadedEvent;
import com.ixrania.core.events.MenuResetEvent;
import com.ixrania.core.events.MenuToggledEvent;
import com.ixrania.core.events.OrientationChangedEvent;
import com.ixrania.core.events.PostRefreshedEvent;
import com.ixrania.core.events.PostShownEvent;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;

import javax.inject.Inject;

abstract public class BusFragment extends AbstractFragment {

    @Inject
    protected ZeenBus bus;

    /**
     * Default hooks do nothing; BaseFragment overrides commentPostStartedEvent and
     * orientationChangedEvent.
     */
    protected void commentPostCompleteEvent(CommentPostCompleteEvent event) {

    }

    protected void commentsOrderChangedEvent(CommentsOrderChangedEvent event) {

    }

    protected void commentPostStartedEvent(CommentPostStartedEvent event){

    }

    protected void postShownEvent(PostShownEvent event) {

    }

    protected void postRefreshedEvent(PostRefreshedEvent event) {

    }

    protected void orientationChangedEvent(OrientationChangedEvent event) {

    }

    protected void menuToggledEvent(MenuToggledEvent event) {

    }

    protected void menuLoadedEvent(MenuLoadedEvent event) { }

    protected void menuElementSelectedEvent(BottomMenuElementSelectedEvent event) { }

    protected void resetMenuSelection(MenuResetEvent event) { }

    protected void softKeyboardOpenedEvent(SoftKeyboardStateHelper.BusSoftKeyboardEvent event) { }

    private Object busObject = new Object() {


        @Subscribe
        public void commentsOrderChanged(CommentsOrderChangedEvent event) {
            commentsOrderChangedEvent(event);
        }

        @Subscribe
        public void commentPostStarted(CommentPostStartedEvent event){
            commentPostStartedEvent(event);
        }

        @Subscribe
        public void postShown(PostShownEvent event) {
            postShownEvent(event);
        }

        @Subscribe
        public void postRefreshed(PostRefreshedEvent event) {
            postRefreshedEvent(event);
        }

        @Subscribe
        public void commentPostComplete(CommentPostCompleteEvent event) {
            commentPostCompleteEvent(event);
        }

        @Subscribe
        public void orientationChanged(OrientationChangedEvent event) {
            orientationChangedEvent(event);
        }

        @Subscribe
        public void menuToggled(MenuToggledEvent event) { menuToggledEvent(event); }

        @Subscribe
        public void menuLoaded(MenuLoadedEvent event) { menuLoadedEvent(event); }

        @Subscribe
        public void menuElementSelected(BottomMenuElementSelectedEvent event) {
            menuElementSelectedEvent(event);
        }

        @Subscribe
        public void resetMenu(MenuResetEvent event) {
            resetMenuSelection(event);
        }

        @Subscribe
        public void softKeyboardOpenedLoaded(SoftKeyboardStateHelper.BusSoftKeyboardEvent event) { softKeyboardOpenedEvent(event); }
    };

    @Override
    public void onStart() {
        // Otto throws when asked to unregister an object it does not hold, so this call must stay
        // paired with the unregister in onStop.
        bus.register(busObject);
        super.onStart();
    }

    @Override
    public void onStop() {
        bus.unregister(busObject);
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

}
