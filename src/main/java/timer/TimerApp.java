package timer;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class TimerApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The main frame's content comes from TimerView, built once at startup.
        show(new TimerView(this));
    }

    /**
     * Overridden to skip the default configuration of the specified window; no additional
     * configuration is done here.
     */
    @Override
    protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     *
     * @return the instance of TimerApp
     */
    public static TimerApp getApplication() {
        return Application.getInstance(TimerApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch creates the single TimerApp instance and then calls startup.
        launch(TimerApp.class, args);
    }
}
