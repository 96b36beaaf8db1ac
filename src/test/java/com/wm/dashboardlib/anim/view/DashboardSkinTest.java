/*
 * Robolectric tests of the dashboard's background drawable. One test sends a skin change through
 * the MultiDisplayService fake to a cluster card, then checks that the dashboard background takes
 * its fill colour and alpha from the new skin's config.xml. The other test draws a white drawable
 * holding two lines onto a recording Canvas and checks the order and colours of the draw calls.
 * SdkThreads is released after each test.
 */
package com.wm.dashboardlib.anim.view;

import static com.wm.msdclientsdk.SdkThreads.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.MultiDisplayService;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.dashboardlib.anim.constant.Line;
import com.wm.dashboardlib.anim.utils.BuildUtils;
import com.wm.msdclientsdk.ClusterUtility;
import com.wm.msdclientsdk.SdkThreads;
import com.wm.msdclientsdk.Subwindowview.View.ActiveCluster;
import com.wm.msdcomsdk.ICSCallbackAidlInterface;
import com.wm.msdcomsdk.constant.CSMessage;
import com.wm.msdcomsdk.constant.OrderCls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardSkinTest {

    /**
     * The fill colour 0xcc123456 splits into alpha 0xcc and colour 0x123456, which are the values
     * the first test reads back.
     */
    private static final String CONFIG = "<skin><global><item name=\"background_only_color\" value=\"true\"/></global>"
            + "<communication>"
            + "<item name=\"communication_background_top_start_color\" value=\"0xffff0000\" position=\"0\"/>"
            + "<item name=\"communication_background_middle_color\" value=\"0xff00ff00\" position=\"0.5\"/>"
            + "<item name=\"communication_background_bottom_end_color\" value=\"0xff0000ff\" position=\"1\"/>"
            + "<item name=\"communication_background_fill_color\" value=\"0xcc123456\"/>"
            + "</communication></skin>";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set inside the card's onCreate and polled by await, so it is null until the card has
     * started.
     */
    private DashboardFrameLayout dashboard;

    @After
    public void releaseSdk() {
        // Releasing the SDK threads keeps one test's threads from carrying over into the next.
        SdkThreads.release();
    }

    @Test
    public void aSkinChangeReachesTheDashboardOfTheCard() throws Exception {
        // A temporary skins folder is given a night subfolder that holds the test configuration.
        File skins = Files.createTempDirectory("skins").toFile();
        new File(skins, "night").mkdir();
        Files.write(new File(skins, "night/config.xml").toPath(), CONFIG.getBytes());
        // The service starts on the day skin, so the later request for night is a real change.
        MultiDisplayService.get().setSkinFolder(skins, "day");
        // The SDK has to be initialised before a cluster card is created and started.
        ClusterUtility.getInstance(app, OrderCls.CID.PHONE).SDKInitializer();
        ActiveCluster card = new ActiveCluster(app, 1, 100) {
            @Override
            protected void onCreate() {
                super.onCreate();
                // The dashboard is built with controlBySDK set, using the card's parent context.
                dashboard = new DashboardFrameLayout(getParentContext(),
                        Robolectric.buildAttributeSet().addAttribute(R.attr.controlBySDK, "true").build());
                setContentView(dashboard);
                setWindowLayoutAttr(0, 0, 400, 400);
            }
        };
        card.startCluster();
        // Blocks until onCreate has run and dashboard has been assigned.
        await(() -> dashboard != null);

        // the skin app, another client of the multi-display service, changes the skin
        MultiDisplayService.get().registerClientCallback("com.wm.app_cid.skin", new ICSCallbackAidlInterface.Stub() {
            @Override
            public void replyMsg(boolean isok) {
            }

            @Override
            public void replyJsonMsg(String clusterId, String data) {
            }

            @Override
            public void replyParcelMsg(CSMessage msg) {
            }
        });
        // The skin client sends a SkinChangeReq with skinId night to all clusters.
        MultiDisplayService.get().sendJsonMsg(0, "com.wm.app_cid.skin", "com.wm.cluster_id.all",
                "{\"gid\":\"com.wm.app_cid.skin\",\"ctlcode\":\"SkinChangeReq\",\"data\":1,\"skinId\":\"night\"}");
        // Waits until the card has taken on the new skin before the background is read.
        await(() -> "night".equals(card.getSkinId()));
        Drawable background = dashboard.getBackground();
        assertEquals(0x123456, ((DashboardMagicDrawable) background).getBackground().color);
        assertEquals(0xcc, ((DashboardMagicDrawable) background).getBackground().alpha);
    }

    @Test
    public void whiteFillsTheBackgroundAndALineLikeAnyOtherColor() {
        final List<String> painted = new ArrayList<>();
        // Records each rect's colour in hex, and each path as either "shader" or its colour in
        // hex, without drawing anything.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                painted.add(Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                painted.add(paint.getShader() != null ? "shader" : Integer.toHexString(paint.getColor()));
            }
        };
        DashboardMagicDrawable drawable = (DashboardMagicDrawable) BuildUtils.getDashboardDrawableByColor(Color.WHITE);
        Line shaded = new Line();
        // One line uses a shader; the other is white at index 1, the same colour as the
        // background.
        shaded.type = Line.Type.Shader;
        Line white = new Line();
        white.index = 1;
        white.color = Color.WHITE;
        drawable.addLine(shaded);
        drawable.addLine(white);
        // The bounds are set before drawing so the drawable has an area to fill.
        drawable.setBounds(0, 0, 100, 100);
        // Four draw calls are expected, with the white line recorded like any other colour.
        drawable.draw(canvas);
        // the black mask, the background, then each line
        assertEquals(Arrays.asList("ff000000", "ffffffff", "shader", "ffffffff"), painted);
    }
}
