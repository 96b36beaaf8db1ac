/*
 * Drives the cluster client SDK end to end under Robolectric against the MultiDisplayService host.
 * Each test connects with a client id, starts Card windows or skin requests, and then waits with
 * SdkThreads.await until the SDK's own threads and the main looper reach the expected state. The
 * shared InitResult and the cards' callbacks fill the states and events lists, and the assertions
 * read these along with what the server records. releaseSdk ends the SDK after every test so that
 * the next test initializes a new one.
 */
package com.wm.msdclientsdk;

import static com.wm.msdclientsdk.SdkThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.widget.TextView;

import com.brinorix.vehiclecenter.host.MultiDisplayService;
import com.wm.msdclientsdk.ErrorManager.ClusterErrorMenu;
import com.wm.msdclientsdk.Skin.SkinManager;
import com.wm.msdclientsdk.Skin.bean.SkinStateBean;
import com.wm.msdclientsdk.Subwindowview.Params.ClusterMessage;
import com.wm.msdclientsdk.Subwindowview.View.ActiveCluster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClusterSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MultiDisplayService server = MultiDisplayService.get();
    /**
     * Connection states from ConnState, in arrival order; connectionStatesFollowTheService
     * compares the whole sequence.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Text markers from init, card errors and the skin listeners; tests wait on its contents, and
     * one counts it.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * JUnit runs this after every test, failed ones included, so a test that broke midway still
     * ends its SDK.
     */
    @After
    public void releaseSdk() {
        SdkThreads.release();
    }

    /**
     * One callback object serves every connect call in a test, so both the first connection and
     * any reconnection report into the same lists.
     */
    private final ClusterUtility.InitResult initResult = new ClusterUtility.InitResult() {
        @Override
        public void InitSuccessful() {
            events.add("initSuccessful");
        }

        @Override
        public void ConnState(int res) {
            states.add(res);
        }
    };

    /** A card of a client app, as the SDK's users write one. */
    class Card extends ActiveCluster {
        /**
         * The long priority is narrowed to int; the values used here, 100 and 50, fit.
         */
        Card(long priority) {
            super(app, 1, (int) priority);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setContentView(new TextView(getParentContext()));
            setWindowLayoutAttr(0, 0, 400, 100);
        }

        @Override
        protected void onErrorMessage(int errorID, ClusterErrorMenu errorMenu) {
            // Either card may receive the error, since both write to the shared events list.
            events.add("error " + errorID);
        }
    }

    /**
     * Blocks until InitSuccessful has been recorded; await fails the test if that takes longer
     * than its limit.
     */
    private void connect(String cid) throws InterruptedException {
        ClusterUtility.getInstance(app, cid).SDKInitializer(initResult);
        await(() -> events.contains("initSuccessful"));
    }

    @Test
    public void showHideAndDestroyGoThroughTheMultiDisplayService() throws InterruptedException {
        connect("com.wm.app_cid.music");
        Card card = new Card(100);
        card.startCluster();
        // The card's window is expected to appear as a Robolectric-tracked Dialog once the SDK has
        // processed startCluster.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog window = ShadowDialog.getLatestDialog();
        // Takes the first registered cluster, assuming this card is the only one so far.
        MultiDisplayService.Cluster onServer = server.clusters.values().iterator().next();
        assertTrue(onServer.shown);
        // The window must sit on the display the server gives for clusters.
        assertEquals(server.clusterDisplayId, window.getWindow().getDecorView().getDisplay().getDisplayId());

        ClusterMessage message = new ClusterMessage();
        message.setTypeOrder("to_server");
        message.setCMD("track");
        card.sendMessage(message);
        card.sendMessageToICU("track:3");
        // The raw ICU string and the typed message travel separately; the typed one is expected to
        // arrive as "type:cmd".
        await(() -> server.icuMessages.contains("track:3") && server.received.contains("to_server:track"));

        // A second card with priority 50, below the first card's 100; the test expects error 30003
        // to reach a card.
        Card lower = new Card(50);
        lower.startCluster();
        await(() -> events.contains("error 30003"));

        assertTrue(card.applyHide() > 0);
        await(() -> !window.isShowing());
        assertFalse(onServer.shown);
        card.applyDestroy();
        await(card::isDestroy);
        // Destroying the first card leaves only the lower card registered.
        assertEquals(1, server.clusters.size());
    }

    @Test
    public void aCardEndedWhileItsDestroyWaitsIsEndedOnce() throws InterruptedException {
        connect("com.wm.app_cid.music");
        Card card = new Card(100);
        card.startCluster();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        card.applyDestroy();
        await(() -> server.clusters.isEmpty());
        // These real-time pauses let the SDK's threads post their delayed work before the main
        // looper is drained.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        // Ends the whole SDK right after the card's destroy, reaching the instance with null
        // arguments as SdkThreads.release does; the test passes if the card stays destroyed and
        // the later idle throws nothing.
        ClusterUtility.getInstance(null, null).destroy();
        assertTrue(card.isDestroy());
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDisplayAddedWhileACardShowsLeavesItOneWindow() throws InterruptedException {
        connect("com.wm.app_cid.music");
        Card card = new Card(100);
        card.startCluster();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog window = ShadowDialog.getLatestDialog();
        // Adding a display while the card shows should give it one new shown window and close the
        // old one.
        ShadowDisplayManager.addDisplay("w800dp-h480dp-mdpi");
        await(() -> ShadowDialog.getLatestDialog() != window && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(window.isShowing());
    }

    @Test
    public void connectionStatesFollowTheService() throws InterruptedException {
        connect("com.wm.app_cid.music");
        // A single connect reports exactly one state, 4.
        assertEquals(List.of(4), states);

        ComponentName component = new ComponentName(MultiDisplayService.PACKAGE, MultiDisplayService.SERVICE);
        // Simulates the service dying by notifying every connection the app has bound.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(component);
        }
        app.sendBroadcast(new Intent("com.wm.multidisplay.server.started"));
        await(() -> states.size() == 4);
        // Disconnect, server restart and reconnection give 5, 6 and then 4 again.
        assertEquals(List.of(4, 5, 6, 4), states);
        // A reconnection does not call InitSuccessful a second time.
        assertEquals(1, events.size());
        // The server is expected to get a message of type "re_conn" with an empty command.
        assertTrue(server.received.contains("re_conn:"));
    }

    @Test
    public void skinQueriesAndChangesAreAnsweredOrTimeOut() throws Exception {
        // Each skin is a folder holding a config.xml.
        File skins = Files.createTempDirectory("skins").toFile();
        for (String skin : new String[]{"day", "night"}) {
            new File(skins, skin).mkdir();
            Files.write(new File(skins, skin + "/config.xml").toPath(), "<skin/>".getBytes());
        }
        // The server starts with "day" as its current skin.
        server.setSkinFolder(skins, "day");
        SkinManager skinManager = SkinManager.getInstance();
        skinManager.init(app, () -> events.add("initSuccess"));
        await(() -> events.contains("initSuccess"));

        skinManager.setQueryAllSkinListener(new SkinManager.QueryAllSkinListener() {
            @Override
            public void onQueryAllSkinStateSuccess(List<SkinStateBean> skinList) {
                for (SkinStateBean skin : skinList) {
                    events.add(skin.getSkinId() + "=" + skin.getState());
                }
            }

            @Override
            public void onQueryAllSkinStateFail() {
                events.add("query failed");
            }
        });
        skinManager.setChangeSkinListener(new SkinManager.ChangeSkinListener() {
            @Override
            public void onChangeSkinSuccess(String skinId) {
                events.add("changed " + skinId);
            }

            @Override
            public void onChangeSkinFail(String skinId, int reason) {
                events.add("change failed " + skinId + " " + reason);
            }
        });
        skinManager.setQueryIcuVersionListener(new SkinManager.QueryIcuVersionListener() {
            @Override
            public void onQueryIcuVersionSuccess(String version) {
                events.add("version " + version);
            }

            @Override
            public void onQueryIcuVersionFail() {
                events.add("version failed");
            }
        });
        skinManager.queryAllSkinState();
        // Day, the current skin, is expected to report state 0 and night state 1.
        await(() -> events.contains("day=0") && events.contains("night=1"));
        skinManager.changeSkin("night");
        // An unknown skin id is expected to fail with reason 2004.
        skinManager.changeSkin("sunset");
        await(() -> events.contains("changed night") && events.contains("change failed sunset 2004"));

        skinManager.queryIcuVersion();
        ShadowLooper.idleMainLooper();
        // Advances looper time by 23 seconds so that the version query reaches its failure path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(23));
        await(() -> events.contains("version failed"));
    }
}
