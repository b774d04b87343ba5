package com.zendemex.sterlingwilson;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.LoginRepository;
import com.zendemex.sterlingwilson.response.LoginResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Base of the tests: one backend stand-in per JVM, reset to its seed before each test, with the
 * app pointed at it through the "backend.url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    public static final String USER = "engineer";
    public static final String PASSWORD = "engineer123";

    protected static BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new BackendStandIn(0, new File("target/stand-in")).start();
            System.setProperty("backend.url", backend.url());
        }
        backend.reset();
    }

    /** Stops the stand-in, so each call from now on fails as with no server; the next test starts a new one. */
    protected static void stopBackend() {
        backend.stop();
        backend = null;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The value a repository's LiveData gets once the reply has arrived. */
    public static <T> T await(LiveData<T> data) {
        AtomicReference<T> reply = new AtomicReference<>();
        data.observeForever(reply::set);
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    protected UserDetails signIn() {
        return signIn(USER, PASSWORD);
    }

    /** Signs in at the stand-in through the app's repository and stores the user as LoginActivity does. */
    protected UserDetails signIn(String user, String password) {
        LoginResponse.User reply = await(new LoginRepository().doLogin(user, password)).getUser();
        UserDetails userDetails = new UserDetails(RuntimeEnvironment.getApplication());
        userDetails.setFirst_name(reply.getFirst_name());
        userDetails.setLast_name(reply.getLast_name());
        userDetails.setAuth_token(reply.getAuth_token());
        userDetails.setMobile(reply.getMobile());
        userDetails.setEmail(reply.getEmail());
        return userDetails;
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
