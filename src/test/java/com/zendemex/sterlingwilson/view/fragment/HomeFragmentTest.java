package com.zendemex.sterlingwilson.view.fragment;

import static com.zendemex.sterlingwilson.Screens.tap;
import static com.zendemex.sterlingwilson.Screens.text;
import static com.zendemex.sterlingwilson.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.view.activity.MainActivity;
import com.zendemex.sterlingwilson.view.activity.MaterialRequestActivity;
import com.zendemex.sterlingwilson.view.activity.MyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class HomeFragmentTest extends StandInTest {

    /**
     * Gives the resource id the drawable was created from, as the Robolectric shadow records it,
     * or -1 when the view holds no drawable; this is how the default face is told apart from a
     * loaded picture.
     */
    private static int drawnFrom(ImageView image) {
        Drawable drawable = image.getDrawable();
        return drawable == null ? -1 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void showsTheUserAndItsEntriesOpenJobsIndentAndMyAccount() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) top(main);
        assertEquals("Asha Patel 9876543210", text(home.getView(), R.id.tv_username) + " " + text(home.getView(), R.id.tv_email));
        assertEquals(R.drawable.face_ic_2, drawnFrom(home.getView().findViewById(R.id.img_profile)));

        tap(home.getView().findViewById(R.id.ll_indent));
        assertEquals(MaterialRequestActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(home.getView().findViewById(R.id.img_profile));
        assertEquals(MyAccountActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(home.getView().findViewById(R.id.ll_job));
        assertEquals(JobFragment.class, top(main).getClass());
    }

    @Test
    public void showsTheStoredPhoto() throws Exception {
        signIn().setProfile_image(backend.url().replace("/sw/api/", "/files/face.png"));
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File("target/stand-in/face.png"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView photo = top(main).getView().findViewById(R.id.img_profile);
        waitFor(() -> photo.getDrawable() != null && drawnFrom(photo) != R.drawable.face_ic_2);
    }
}
