package drademex.ch.simmy;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import drademex.ch.simmyBasic.Spielfeld;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Plays a real Simmy window the way the program joins it: buttons and menu items are clicked,
 * keys go to the frame's key listener, and game ticks run through the round's SimmyTimerAction
 * on the event thread, one at a time, with the Swing timer itself stopped.
 */
class GameDriver {

	static final int EXIT_X = 34;

	final Simmy simmy;
	final SimmyDocument doc;

	GameDriver() {
		AtomicReference<Simmy> s = new AtomicReference<>();
		onEdt(() -> {
			s.set(new Simmy());
			s.get().setVisible(true);
		});
		simmy = s.get();
		doc = get(simmy, "simmyDocument");
		new File(rankingFile()).delete();
	}

	String rankingFile() {
		return doc.getText(7) + doc.getText(40);
	}

	void dispose() {
		onEdt(() -> {
			Timer t = timer();
			if (t != null) t.stop();
			simmy.dispose();
		});
		new File(rankingFile()).delete();
	}

	/** Runs r on the event thread and waits for it; on the event thread it runs at once. */
	static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	SimmyCommands commands() {
		return get(simmy, "simmyCommands");
	}

	Timer timer() {
		return get(commands(), "simmyTimer");
	}

	Spielfeld feld() {
		return get(doc, "spielfeld");
	}

	void click(AbstractButton b) {
		onEdt(b::doClick);
	}

	/** Starts a round and stops its Swing timer at once, so ticks come only from tick(). */
	void start() {
		onEdt(() -> {
			simmy.start.doClick();
			timer().stop();
		});
		// The round's random pear goes to a corner away from the lanes the tests drive through.
		movePearTo(60, 30);
	}

	void key(int keyCode) {
		onEdt(() -> {
			KeyEvent e = new KeyEvent(simmy, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					keyCode, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : simmy.getKeyListeners()) l.keyPressed(e);
		});
	}

	/** One game tick, as the Swing timer would run it. */
	void tick() {
		onEdt(() -> {
			SimmyTimerAction herz = get(commands(), "simmyHerz");
			herz.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		});
	}

	boolean roundRunning() {
		return timer() != null;
	}

	/** Ticks until the round ends, at most n ticks. */
	void tickUntilRoundEnds(int n) {
		for (int i = 0; i < n && roundRunning(); i++) tick();
		assertTrue(!roundRunning(), "round still running after " + n + " ticks");
	}

	List<Point> cells(int value) {
		List<Point> l = new ArrayList<>();
		for (int x = 1; x <= 67; x++)
			for (int y = 1; y <= 32; y++)
				if (doc.getSpielfeldWertAt(x, y) == value) l.add(new Point(x, y));
		return l;
	}

	/** Moves the single pear on the field to (x, y), as if it had been placed there. */
	void movePearTo(int x, int y) {
		onEdt(() -> {
			for (Point p : cells(30)) feld().setWurmAt1bas(p, (byte) 0);
			feld().setWurmAt1bas(new Point(x, y), (byte) 30);
		});
	}

	/** Clears obstacles from the exit column below the worm's start. */
	void clearExitLane() {
		onEdt(() -> {
			for (int y = 3; y <= 32; y++)
				if (doc.getSpielfeldWertAt(EXIT_X, y) == 20) feld().setWurmAt1bas(new Point(EXIT_X, y), (byte) 0);
		});
	}

	/** Eats every pear of the round, each one laid in front of the head while heading down. */
	void eatAllPearsGoingDown() {
		while (doc.getAnzahlBirnen() > 0) {
			Point k = doc.getKopfPos();
			movePearTo(k.x, k.y + 1);
			tick();
		}
	}

	/** Starts a round, eats all its pears and leaves through the exit. */
	void playStageThroughExit() {
		start();
		clearExitLane();
		eatAllPearsGoingDown();
		tickUntilRoundEnds(40);
		assertTrue(doc.isWurmImAusgang());
	}

	/** Starts a round and runs the worm into the top border. */
	void crashIntoTop() {
		start();
		key(KeyEvent.VK_LEFT);
		tick();
		key(KeyEvent.VK_UP);
		tickUntilRoundEnds(5);
	}

	// ---- modal dialogs, answered from another thread while the event thread waits in them ----

	/** Runs action on the event thread and answers each dialog it opens, in order. */
	@SafeVarargs
	static void withDialogs(Runnable action, Consumer<JDialog>... replies) {
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread answerer = new Thread(() -> {
			try {
				for (Consumer<JDialog> reply : replies) {
					JDialog d = waitForDialog();
					AtomicReference<Throwable> inner = new AtomicReference<>();
					SwingUtilities.invokeLater(() -> {
						try {
							reply.accept(d);
						} catch (Throwable t) {
							inner.set(t);
							d.setVisible(false);
						}
					});
					for (int i = 0; i < 200 && d.isShowing(); i++) Thread.sleep(50);
					if (inner.get() != null) throw inner.get();
				}
			} catch (Throwable t) {
				failure.set(t);
			}
		});
		answerer.start();
		onEdt(action);
		try {
			answerer.join(20000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (failure.get() instanceof AssertionError) throw (AssertionError) failure.get();
		if (failure.get() != null) throw new AssertionError(failure.get());
	}

	static JDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog came up");
		return null;
	}

	/** Fills the input prompt's field and presses its first button (OK). */
	static Consumer<JDialog> typeAndOk(String text) {
		return d -> {
			find(d, JTextField.class).get(0).setText(text);
			find(d, JButton.class).get(0).doClick();
		};
	}

	/** Presses the button labelled with the given text. */
	static Consumer<JDialog> press(String label) {
		return d -> {
			for (JButton b : find(d, JButton.class))
				if (b.getText().equals(label)) {
					b.doClick();
					return;
				}
			fail("no button " + label);
		};
	}

	static <T> List<T> find(Container c, Class<T> type) {
		List<T> l = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) l.add(type.cast(child));
			if (child instanceof Container) l.addAll(find((Container) child, type));
		}
		return l;
	}
}
