package com.sollalix.android.wzcccv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BusinessServer;

/**
 * The app as a user opens it: the stand-in business server, then the Application and the launcher
 * activity through its life cycle. Prints the texts on screen and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static BusinessServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = BusinessServer.start(BusinessServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void opensToTheQuizPageWithAQuestionAndItsTwoAnswers() throws Exception {
        // frames only as the clock moves, so the app's endless animations cannot hold the looper
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (!questionShown(activity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        TextView title = activity.findViewById(R.id.quiz_title_tv);
        TextView answer1 = activity.findViewById(R.id.quiz_answer1_btn);
        TextView answer2 = activity.findViewById(R.id.quiz_answer2_btn);

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Texts on screen: " + texts);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());

        assertEquals("猜歌达人", "" + activity.getTitle());
        assertTrue(title.getText().length() > 0);
        List<String> answers = Arrays.asList(answer1.getText().toString(), answer2.getText().toString());
        assertTrue(answers.toString(), answers.get(0).length() > 0 && answers.get(1).length() > 0);
    }

    private static boolean questionShown(Activity activity) {
        TextView title = activity.findViewById(R.id.quiz_title_tv);
        return title != null && title.getText().length() > 0;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
