package timer;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main frame's view: the entries, the display and the Start, Pause and Reset buttons.
 */
public class TimerView extends FrameView {

    // Shared with the TimerThread worker, which counts numberOfSeconds down.
    static volatile int numberOfSeconds;
    static volatile boolean workerStopped;

    static JPanel mainPanel;
    static JTextArea jTextArea1;
    static JButton jButton1;
    static JButton jButton2;
    static JButton jButton3;

    final JTextField hoursField = new JTextField("0");
    final JTextField minutesField = new JTextField("0");
    final JTextField secondsField = new JTextField("0");

    public TimerView(SingleFrameApplication app) {
        super(app);
        JPanel entries = new JPanel(new GridLayout(3, 3));
        entries.add(new JLabel("Hours"));
        entries.add(new JLabel("Minutes"));
        entries.add(new JLabel("Seconds"));
        entries.add(hoursField);
        entries.add(minutesField);
        entries.add(secondsField);
        jButton1 = new JButton("Start");
        jButton2 = new JButton("Pause");
        jButton3 = new JButton("Reset");
        jButton2.setEnabled(false);
        jButton1.addActionListener(e -> start());
        jButton2.addActionListener(e -> pause());
        jButton3.addActionListener(e -> reset());
        entries.add(jButton1);
        entries.add(jButton2);
        entries.add(jButton3);

        jTextArea1 = new JTextArea(3, 20);
        jTextArea1.setEditable(false);
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(entries, BorderLayout.NORTH);
        mainPanel.add(jTextArea1, BorderLayout.CENTER);
        setComponent(mainPanel);
    }

    //Starts a countdown from the entries, or resumes the one that was paused.
    private void start() {
        if (!workerStopped) {
            try {
                numberOfSeconds = Integer.parseInt(hoursField.getText()) * 3600
                        + Integer.parseInt(minutesField.getText()) * 60
                        + Integer.parseInt(secondsField.getText());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(mainPanel, "Enter whole numbers.");
                return;
            }
        }
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        new TimerThread().execute();
    }

    //Stops the countdown, keeping the seconds left for the next Start.
    private void pause() {
        workerStopped = true;
        TimerThread.interrupt();
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
    }

    //Stops a running countdown and clears it, so the next Start reads the entries.
    private void reset() {
        if (jButton2.isEnabled()) {
            TimerThread.interrupt();
        }
        workerStopped = false;
        numberOfSeconds = 0;
        jTextArea1.setText("");
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
    }
}
