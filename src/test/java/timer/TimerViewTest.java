/*
 * Drives the running timer application through its buttons and entry fields, then checks the
 * static fields that TimerView shares with its worker. Launching happens once per class, and
 * clicking Reset before each test leaves every test starting stopped with zero seconds. Tests set
 * the entries and click buttons on the event dispatch thread, then poll with waitFor until the
 * display or the seconds count changes. Message dialogs are found among the open windows, checked
 * and disposed.
 */
package timer;

import static org.junit.Assert.*;
import static timer.TimerView.*;

import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TimerViewTest {

    @BeforeClass
    public static void launch() throws Exception {
        TimerApp.main(new String[0]);
        // The frame can appear after main returns, so this polls until the panel is showing.
        waitFor(() -> mainPanel != null && mainPanel.isShowing());
    }

    @Before
    public void reset() throws Exception {
        click(jButton3);
    }

    @Test
    public void startsWithTheTimerView() {
        JFrame frame = TimerApp.getApplication().getMainFrame();
        assertSame(frame, SwingUtilities.getWindowAncestor(mainPanel));
        assertEquals("Timer", frame.getTitle());
        assertStopped();
    }

    @Test
    public void countsDownAndExpires() throws Exception {
        // A one-element array lets the lambda set the flag, and OR-ing keeps any single off-thread
        // edit recorded.
        boolean[] offTheEventThread = new boolean[1];
        jTextArea1.getDocument().addUndoableEditListener(
                e -> offTheEventThread[0] |= !SwingUtilities.isEventDispatchThread());
        start("0", "0", "2");
        // With 0 h, 0 min, 2 s the display shows each unit on its own line.
        waitFor(() -> jTextArea1.getText().equals("Hours Left: 0\nMinutes Left: 0\nSeconds Left: 2"));
        waitFor(() -> jTextArea1.getText().endsWith("Seconds Left: 1"));
        closeDialog("Timer has expired.");
        waitFor(() -> !jButton2.isEnabled());
        assertEquals("\nTimer completed.", jTextArea1.getText());
        assertStopped();
        assertFalse(offTheEventThread[0]);
    }

    @Test
    public void pauseKeepsTheSecondsLeftAndStartResumes() throws Exception {
        start("0", "1", "0");
        waitFor(() -> jTextArea1.getText().endsWith("Seconds Left: 59"));
        click(jButton2);
        assertStopped();
        // The count is read after Pause. The sleep then shows it stays fixed, and Start must
        // resume from it rather than re-read the entries, which would give 60 for 1 minute.
        int left = numberOfSeconds;
        Thread.sleep(1500);
        assertEquals(left, numberOfSeconds);
        click(jButton1);
        assertEquals(left, numberOfSeconds);
        waitFor(() -> numberOfSeconds == left - 1);
    }

    @Test
    public void resetStopsTheCountdownAndStartReadsTheEntries() throws Exception {
        start("0", "0", "30");
        waitFor(() -> jTextArea1.getText().endsWith("Seconds Left: 29"));
        click(jButton3);
        assertStopped();
        Thread.sleep(1500);
        assertEquals("", jTextArea1.getText());

        start("1", "0", "0");
        waitFor(() -> jTextArea1.getText().startsWith("Hours Left: 1"));
        click(jButton2);
        // Pause first disables Pause, so Reset skips the interrupt but still clears workerStopped;
        // Start then reads the new entries and yields exactly 20.
        click(jButton3);
        start("0", "0", "20");
        assertEquals(20, numberOfSeconds);
    }

    @Test
    public void anEntryThatIsNotANumberStartsNothing() throws Exception {
        enter("0", "x", "5");
        // invokeLater is used because the modal dialog would block invokeAndWait until it is
        // closed.
        SwingUtilities.invokeLater(jButton1::doClick);
        closeDialog("Enter whole numbers.");
        assertStopped();
        assertEquals("", jTextArea1.getText());
    }

    private static void enter(String hours, String minutes, String seconds) throws Exception {
        TimerView view = (TimerView) TimerApp.getApplication().getMainView();
        SwingUtilities.invokeAndWait(() -> {
            view.hoursField.setText(hours);
            view.minutesField.setText(minutes);
            view.secondsField.setText(seconds);
        });
    }

    private static void start(String hours, String minutes, String seconds) throws Exception {
        enter(hours, minutes, seconds);
        click(jButton1);
    }

    private static void click(JButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static void assertStopped() {
        assertTrue(jButton1.isEnabled() && !jButton2.isEnabled() && jButton3.isEnabled());
    }

    //Waits for the message dialog, checks its text and closes it.
    private static void closeDialog(String message) throws Exception {
        JDialog[] shown = new JDialog[1];
        waitFor(() -> {
            // This scans every window and keeps the last showing JDialog found.
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    shown[0] = (JDialog) w;
                }
            }
            return shown[0] != null;
        });
        // A JOptionPane dialog holds the option pane as the first component of its content pane.
        assertEquals(message, ((JOptionPane) shown[0].getContentPane().getComponent(0)).getMessage());
        SwingUtilities.invokeAndWait(shown[0]::dispose);
    }

    /**
     * This polls every 50 ms and fails with "timed out" once 5 seconds pass.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
