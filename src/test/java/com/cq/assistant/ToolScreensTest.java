/*
 * Opens each local tool screen under Robolectric and checks what it shows: capital conversion and
 * its input errors, the clear icon, ID lookups, the flashlight, the mirror with and without a
 * front camera, the compass and the calendar. Camera and surface work is driven by hand through
 * shadows: createSurface fires the surface callbacks, and NoFrontCamera makes camera opens fail.
 * openIdSearch copies the shipped database and drops the lookup singleton before each ID test.
 */
package com.cq.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;

import com.cq.assistant.activity.CalendarActivity;
import com.cq.assistant.activity.CompassActivity;
import com.cq.assistant.activity.IDSearchActivity;
import com.cq.assistant.activity.LightActivity;
import com.cq.assistant.activity.MirrorActivity;
import com.cq.assistant.activity.RMBCoverActivity;
import com.cq.assistant.database.DatabaseHelper;
import com.cq.assistant.database.PhoneLocationDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

public class ToolScreensTest extends AppTest {

	@Test
	public void rmbScreenWritesCapitals() {
		RMBCoverActivity activity = Robolectric.buildActivity(RMBCoverActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.numberInputEditText);
		input.setText("1234.56");
		activity.findViewById(R.id.rmbCoverButton).performClick();
		assertEquals("壹仟贰佰叁拾肆元伍角陆分", text(activity, R.id.cnReslutTextView));

		input.setText("");
		activity.findViewById(R.id.rmbCoverButton).performClick();
		assertEquals("输入的金额不能为空！", ShadowToast.getTextOfLatestToast());

		// A lone dot gets past the empty check but is not an amount.
		input.setText(".");
		activity.findViewById(R.id.rmbCoverButton).performClick();
		assertEquals("输入的金额格式不正确！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearIconEmptiesTheFocusedField() {
		RMBCoverActivity activity = Robolectric.buildActivity(RMBCoverActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.numberInputEditText);
		input.setText("12");
		// The field holds focus from the start, so typing alone shows the clear icon.
		assertTrue(input.isFocused());
		assertTrue(input.getCompoundDrawables()[2] != null);
		// One pixel left of the right padding, inside the icon's zone.
		float iconX = input.getWidth() - input.getPaddingRight() - 1;
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, iconX, 5, 0));
		// The clear happens on the up event; the empty text then drops the icon.
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, iconX, 5, 0));
		assertEquals("", input.getText().toString());
		assertTrue(input.getCompoundDrawables()[2] == null);
	}

	@Test
	public void idScreenReadsEighteenDigits() {
		IDSearchActivity activity = openIdSearch();
		// Area, birth date and sex are read from the number; the trailing X passes the check
		// digit.
		search(activity, "11010519491231002X");
		assertEquals("北京市朝阳区", text(activity, R.id.locationTextView));
		assertEquals("1949年12月31日", text(activity, R.id.birthdayTextView));
		assertEquals("女", text(activity, R.id.sexTextView));
		assertEquals("(身份证号校验正确)", text(activity, R.id.idDefineTextView));

		// Changing only the check character fails the check.
		search(activity, "110105194912310021");
		assertEquals("(身份证号码校验位错误！)", text(activity, R.id.idDefineTextView));
	}

	@Test
	public void idScreenReadsFifteenDigits() {
		IDSearchActivity activity = openIdSearch();
		search(activity, "130102800101003");
		assertEquals("河北省石家庄市长安区", text(activity, R.id.locationTextView));
		// A 15-digit number carries a two-digit year, shown as 80年.
		assertEquals("80年01月01日", text(activity, R.id.birthdayTextView));
		assertEquals("男", text(activity, R.id.sexTextView));
	}

	@Test
	public void idScreenRejectsBadNumbers() {
		IDSearchActivity activity = openIdSearch();
		search(activity, "");
		assertEquals("身份证号不能为空！", ShadowToast.getTextOfLatestToast());
		// Sixteen digits fail the length rule before any lookup.
		search(activity, "1101051949123100");
		assertEquals("身份证号为15位或18位！", ShadowToast.getTextOfLatestToast());
		// An area code missing from the database is an error and leaves the location empty.
		search(activity, "99999919491231002X");
		assertEquals("(身份证号错误，请重新输入！)", text(activity, R.id.idDefineTextView));
		assertEquals("", text(activity, R.id.locationTextView));
		// Month 13 makes the birth date invalid and leaves the birthday empty.
		search(activity, "11010519491331002X");
		assertEquals("(身份证号错误，请重新输入！)", text(activity, R.id.idDefineTextView));
		assertEquals("", text(activity, R.id.birthdayTextView));
	}

	@Test
	public void flashlightTogglesTheTorch() throws Exception {
		ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
		// The activity's private camera field is read by reflection.
		Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
		// The preview starts off the main thread, so the test waits for it.
		await(() -> shadowOf(camera).isPreviewing());
		assertEquals("torch", camera.getParameters().getFlashMode());

		// One tap turns the flash off and stops the preview; the next tap restarts both.
		controller.get().findViewById(R.id.btn_light).performClick();
		assertEquals("off", camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());

		controller.get().findViewById(R.id.btn_light).performClick();
		await(() -> shadowOf(camera).isPreviewing() && "torch".equals(camera.getParameters().getFlashMode()));

		controller.pause().stop().destroy();
		// Tearing the screen down turns the flash off and releases the camera.
		assertEquals("off", camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void mirrorShowsTheFrontCamera() {
		MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
		// Robolectric never creates the surface, so the callbacks are fired by hand.
		createSurface(activity);
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		// The mirror opens camera 1 and previews on the created surface.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	@Config(shadows = NoFrontCamera.class)
	public void mirrorWithoutFrontCameraCloses() {
		MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
		createSurface(activity);
		// The failed open shows a dialog; its positive button ends the screen once the looper
		// runs.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void compassShowsTheHeading() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// The sensor must be added before the activity resumes, or getDefaultSensor finds none.
		shadowOf(manager).addSensor(sensor);
		CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 90, 0, 0 }).build());
		// 90 degrees falls in sector 2, 东, and turns the dial to -90.
		assertEquals("东 90°", text(activity, R.id.headingTextView));
		assertEquals(-90f, activity.findViewById(R.id.dialImageView).getRotation(), 0);
	}

	@Test
	public void calendarShowsACalendar() {
		CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		assertEquals("万年历", text(activity, R.id.toolBarTitleTextView));
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The calendar is expected as the second child of the layout root.
		assertTrue(root.getChildAt(1) instanceof CalendarView);
	}

	/** The database as MainActivity copies it at start, and a new lookup over it. */
	private static IDSearchActivity openIdSearch() {
		Context context = RuntimeEnvironment.getApplication();
		new DatabaseHelper(context).init(context);
		// Clearing the static instance makes the next lookup open over the copied file rather than
		// one kept from an earlier test.
		ReflectionHelpers.setStaticField(PhoneLocationDatabase.class, "instance", null);
		return Robolectric.buildActivity(IDSearchActivity.class).setup().get();
	}

	private static void search(IDSearchActivity activity, String number) {
		((EditText) activity.findViewById(R.id.numberInputEditText)).setText(number);
		activity.findViewById(R.id.idSearchButton).performClick();
	}

	private static void createSurface(MirrorActivity activity) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView1))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Each callback that the activity added to the holder gets surfaceCreated.
			callback.surfaceCreated(holder);
		}
	}

	/** A device whose front camera can't be opened. */
	@Implements(Camera.class)
	public static class NoFrontCamera extends ShadowCamera {
		@Implementation
		protected static Camera open(int cameraId) {
			// Throws for every camera id, so any open fails as if no camera were there.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}
}
