/*
 * Checks each job of the game end to end through a GameDriver that opens a fresh Simmy window
 * before every test and disposes of it afterwards, deleting the ranking file both times. Tests act
 * as a player would, with menu clicks, key presses and button presses, and advance rounds one tick
 * at a time with the Swing timer stopped. Results are then read back from the SimmyDocument, the
 * window's widgets or the saved ranking list. Prompts and dialogs are answered from a second
 * thread through withDialogs while the event thread is held inside them.
 */
package drademex.ch.simmy;

import static drademex.ch.simmy.GameDriver.EXIT_X;
import static drademex.ch.simmy.GameDriver.find;
import static drademex.ch.simmy.GameDriver.get;
import static drademex.ch.simmy.GameDriver.press;
import static drademex.ch.simmy.GameDriver.typeAndOk;
import static drademex.ch.simmy.GameDriver.withDialogs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** One test for each job of the game, played through a real window. */
class SimmyJobsTest {

	private GameDriver g;

	@BeforeEach
	void open() {
		// A new window for every test keeps stage, lives, points and the ranking file from
		// carrying over between tests.
		g = new GameDriver();
	}

	@AfterEach
	void close() {
		g.dispose();
	}

	@Test
	void windowComesUpReadyToStart() {
		assertTrue(g.simmy.isShowing());
		assertTrue(g.simmy.getSpielfenster().isShowing());
		assertEquals(759, g.simmy.getSpielfenster().getWidth());
		assertTrue(find(g.simmy.getContentPane(), SpielStand.class).get(0).isShowing());
		assertTrue(g.simmy.start.isEnabled());
		assertFalse(g.simmy.neuesSpiel.isEnabled());
		// With no player name set, the title is the document's text 7 alone;
		// playerNameShowsInTitle shows the named form.
		assertEquals(g.doc.getText(7), g.simmy.getTitle());
		assertEquals(1, g.doc.getSpielStufe());
		assertEquals(3, g.doc.getAnzahlLeben());
		assertEquals(10, g.doc.getAnzahlBirnen());
		assertEquals(0, g.doc.getPunkte());
	}

	@Test
	void stageMenuSetsStageObstaclesAndBonus() {
		JMenuItem[] items = {g.simmy.menuItemStufe1, g.simmy.menuItemStufe5, g.simmy.menuItemStufe10,
				g.simmy.menuItemStufe15, g.simmy.menuItemStufe20};
		int[] stages = {1, 5, 10, 15, 20};
		for (int i = 0; i < items.length; i++) {
			g.click(items[i]);
			assertEquals(stages[i], g.doc.getSpielStufe());
			// Cell value 20 marks an obstacle. Stage 1 must have none and each other listed stage
			// at least one.
			assertEquals(stages[i] == 1, g.cells(20).isEmpty(), "obstacles of stage " + stages[i]);
		}
		g.click(g.simmy.menuItemStufe10);
		// The four bonuses checked in SimmyRulesTest (105, 240, 420, 465 for stages 1, 10, 22, 25)
		// all fit 90 + 15 × stage; for stage 10 this is 90 + 150 = 240.
		assertEquals(240, g.doc.getBonus());
		// The status bar shows the whole stage text, two-digit stage included.
		SpielStand stand = find(g.simmy.getContentPane(), SpielStand.class).get(0);
		// Painting into an off-screen image runs the status bar's paint path on the event thread,
		// so its labels can be read without waiting for a screen repaint.
		GameDriver.onEdt(() -> stand.paint(new BufferedImage(stand.getWidth(), stand.getHeight(),
				BufferedImage.TYPE_INT_RGB).getGraphics()));
		// The stage label is found by its leading text, the document's text 14.
		JLabel stufe = find(stand, JLabel.class).stream()
				.filter(l -> l.getText().startsWith(g.doc.getText(14))).findFirst().get();
		assertTrue(stufe.getText().endsWith("10"));
		// A preferred width no larger than the actual width means the label shows its whole text.
		assertTrue(stufe.getPreferredSize().width <= stufe.getWidth(), "stage text cut off");
	}

	@Test
	void stageByNumberTakesOneTo24AndElseStageOne() {
		// Trace: "7" gives 7; "25" is above the range and gives 1; "7" again, so that the next bad
		// answer is seen to reset to 1 rather than keep 7; "x" is not a number and "0" is below 1,
		// both giving 1; "24" is the top that is kept.
		String[] answers = {"7", "25", "7", "x", "0", "24"};
		int[] stages = {7, 1, 7, 1, 1, 24};
		for (int i = 0; i < answers.length; i++) {
			withDialogs(g.simmy.menuItemStufeNr::doClick, typeAndOk(answers[i]));
			assertEquals(stages[i], g.doc.getSpielStufe(), "answer " + answers[i]);
		}
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void startRunsTheRound(boolean byKey) {
		AtomicReference<Timer> first = new AtomicReference<>();
		// Everything runs as one event-thread task, so the running timer cannot fire a tick before
		// it is stopped.
		GameDriver.onEdt(() -> {
			if (byKey) g.key(KeyEvent.VK_S);
			else g.simmy.start.doClick();
			first.set(g.timer());
			assertTrue(first.get().isRunning());
			// A second S while the round runs makes no second timer.
			g.key(KeyEvent.VK_S);
			assertSame(first.get(), g.timer());
			first.get().stop();
		});
		// 155 is the tick delay at stage 1; winningStage25EndsTheGame sees 172 at stage 24.
		assertEquals(155, first.get().getDelay());
		assertFalse(g.simmy.start.isEnabled());
		assertFalse(g.simmy.menuItemStufe1.isEnabled());
		assertFalse(g.simmy.menuItemStufeNr.isEnabled());
		// Starting a round lays exactly one pear (cell value 30).
		assertEquals(1, g.cells(30).size());
		g.movePearTo(60, 30);
		// The worm starts heading down, so the first tick puts the head at row 3 of the exit
		// column.
		g.tick();
		assertEquals(new Point(EXIT_X, 3), g.doc.getKopfPos());
	}

	@Test
	void keysSteerButNeverReverse() {
		g.start();
		// Each row holds a key, then the head's x and y after one tick. Keypad and numpad codes
		// steer like the arrows; for example LEFT from (34,5) gives (33,5).
		int[][] steps = {
				{KeyEvent.VK_UP, EXIT_X, 3},            // reversal of down: refused
				{KeyEvent.VK_KP_DOWN, EXIT_X, 4},
				{KeyEvent.VK_NUMPAD2, EXIT_X, 5},
				{KeyEvent.VK_LEFT, 33, 5},
				{KeyEvent.VK_KP_RIGHT, 32, 5},          // reversal of left: refused
				{KeyEvent.VK_NUMPAD4, 31, 5},
				{KeyEvent.VK_UP, 31, 4},
				{KeyEvent.VK_KP_UP, 31, 3},
				{KeyEvent.VK_NUMPAD8, 31, 2},
				{KeyEvent.VK_KP_DOWN, 31, 1},           // reversal of up: refused
				{KeyEvent.VK_NUMPAD6, 32, 1},
				{KeyEvent.VK_LEFT, 33, 1},              // reversal of right: refused
				{KeyEvent.VK_DOWN, 33, 2},
				{KeyEvent.VK_NUMPAD2, 33, 3},
				{KeyEvent.VK_KP_LEFT, 32, 3}};
		for (int[] s : steps) {
			g.key(s[0]);
			g.tick();
			assertEquals(new Point(s[1], s[2]), g.doc.getKopfPos(), "after key " + s[0]);
		}
		// Two keys within one tick: the second is checked against the last move (left), so
		// right is refused and the first key's direction holds.
		g.key(KeyEvent.VK_UP);
		g.key(KeyEvent.VK_RIGHT);
		g.tick();
		assertEquals(new Point(32, 2), g.doc.getKopfPos());
		assertTrue(g.roundRunning());
	}

	@Test
	void eatingScoresGrowsOpensExitAndLeadsToNextStage() {
		g.start();
		g.clearExitLane();
		// The pear is put on the cell the head enters on the next tick, so that tick eats it.
		g.movePearTo(EXIT_X, 3);
		g.tick();
		// A pear is worth 20 points at stage 1.
		assertEquals(20, g.doc.getPunkte());
		assertEquals(9, g.doc.getAnzahlBirnen());
		assertEquals(1, g.cells(30).size(), "a new pear is laid");
		assertEquals(47, (int) get(get(g.doc, "wurm"), "sollWurmLen"));
		g.eatAllPearsGoingDown();
		// Ten pears at 20 each plus stage 1's bonus of 105 gives 305, the same total
		// newGameStartsOver checks.
		assertEquals(10 * 20 + 105, g.doc.getPunkte());
		assertTrue(g.doc.isBonusAngerechnet());
		assertTrue(g.doc.isOffen());
		assertTrue(g.cells(30).isEmpty());
		// isTimeOut is false even for a huge tick count once the exit is open.
		assertFalse(g.doc.isTimeOut(100000), "no time-out once the exit is open");
		g.tickUntilRoundEnds(40);
		assertTrue(g.doc.isWurmImAusgang());
		assertTrue(g.simmy.start.isEnabled());
		assertFalse(g.simmy.neuesSpiel.isEnabled());

		g.playStageThroughExit();
		assertEquals(3, g.doc.getAnzahlLeben());
		g.playStageThroughExit();
		g.start();
		assertEquals(4, g.doc.getSpielStufe());
		// Lives go from 3 to 4 on reaching stage 4.
		assertEquals(4, g.doc.getAnzahlLeben(), "extra life on stage 4");
		// Pears are worth 20, 22 and 24 on stages 1 to 3, and the bonuses are 105, 120 and 135: 10
		// × 66 + 360 = 1020.
		assertEquals(10 * (20 + 22 + 24) + 105 + 120 + 135, g.doc.getPunkte());
	}

	@Test
	void timeOutBringsThreePenaltyPearsAndForfeitsBonus() {
		g.start();
		SimmyTimerAction herz = get(g.commands(), "simmyHerz");
		// Stage 1's limit is 452 ticks; the 457th passes 100 percent.
		GameDriver.set(herz, "counter", 456);
		g.tick();
		assertTrue(g.doc.isBonusVerfallen());
		int eaten = g.doc.getPunkte() / 20;
		// Pears still pending plus those eaten (points / 20) make 13: the 10 a stage starts with
		// plus 3 penalty pears.
		assertEquals(13, g.doc.getAnzahlBirnen() + eaten);
		assertEquals(4, g.cells(30).size());
		// A time-out resets the tick counter to 0.
		assertEquals(0, (int) get(herz, "counter"));
	}

	@Test
	void collisionsCostLivesUntilGameOver() {
		g.crashIntoTop();
		assertEquals(2, g.doc.getAnzahlLeben());
		assertTrue(g.doc.isWurmKollidiert());
		assertTrue(g.simmy.start.isEnabled());

		g.start();
		// An obstacle on the head's first cell makes the first tick a crash.
		GameDriver.onEdt(() -> g.feld().setHindernisAt1bas(EXIT_X, 3));
		g.tick();
		assertEquals(1, g.doc.getAnzahlLeben());
		assertFalse(g.roundRunning());

		g.start();
		// A 0 means a tick with no key. Three ticks go down to (34,5), then left to (33,5), up to
		// (33,4), and right into the worm's own trail at (34,4).
		for (int k : new int[] {0, 0, 0, KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_RIGHT}) {
			if (k != 0) g.key(k);
			g.tick();
		}
		assertEquals(0, g.doc.getAnzahlLeben());
		assertFalse(g.roundRunning());
		// With no lives left, start is disabled and only new game is offered.
		assertFalse(g.simmy.start.isEnabled());
		assertTrue(g.simmy.neuesSpiel.isEnabled());
	}

	@Test
	void gameOverWithPointsEntersRankingList() {
		// This first round eats one pear for 20 points before crashing. The two crashes after it
		// use up the remaining lives.
		g.start();
		g.movePearTo(EXIT_X, 3);
		g.tick();
		g.key(KeyEvent.VK_LEFT);
		g.tick();
		g.key(KeyEvent.VK_UP);
		g.tickUntilRoundEnds(5);
		g.crashIntoTop();
		AtomicReference<Rangliste> shown = new AtomicReference<>();
		// Game over opens two dialogs in order: the name prompt, then the ranking dialog. Its list
		// is read by reflection before the text-42 button closes it.
		withDialogs(g::crashIntoTop, typeAndOk("Tester"), d -> {
			shown.set(get(d, "rangListe"));
			press(g.doc.getText(42)).accept(d);
		});
		assertEquals("Tester", g.doc.getSpielerName());
		assertEquals("Tester", shown.get().getName(1));
		Rangliste saved = Rangliste.initRangliste(g.rankingFile());
		assertEquals(1, saved.getAnzEintraege());
		assertEquals("Tester", saved.getName(1));
		assertEquals("20", saved.getPunktzahl(1));
		// A game that began and ended on stage 1 shows its stage as "(1)" and not as a range.
		assertEquals("(1)", saved.getStufe(1));
	}

	@Test
	void winningStage25EndsTheGame() {
		withDialogs(g.simmy.menuItemStufeNr::doClick, typeAndOk("24"));
		g.start();
		// Stage 24 runs its timer at a delay of 172.
		assertEquals(172, g.timer().getDelay());
		g.clearExitLane();
		g.eatAllPearsGoingDown();
		g.tickUntilRoundEnds(40);
		g.start();
		assertEquals(25, g.doc.getSpielStufe());
		g.clearExitLane();
		g.eatAllPearsGoingDown();
		int punkte = g.doc.getPunkte();
		// Leaving stage 25 through the exit ends the game and opens the same two dialogs. An empty
		// name is answered here.
		withDialogs(() -> g.tickUntilRoundEnds(40), typeAndOk(""), press(g.doc.getText(42)));
		assertTrue(g.doc.isWurmImAusgang());
		assertTrue(g.simmy.neuesSpiel.isEnabled());
		assertFalse(g.simmy.start.isEnabled());
		Rangliste saved = Rangliste.initRangliste(g.rankingFile());
		// With an empty name, the list stores the document's text 39 in its place.
		assertEquals(g.doc.getText(39), saved.getName(1));
		// The stage is shown as start stage to end stage.
		assertEquals("(24-25)", saved.getStufe(1));
		// Points are shown with an apostrophe as the thousands mark, so it is removed before
		// parsing.
		assertEquals(punkte, Integer.parseInt(saved.getPunktzahl(1).replace("'", "")));
	}

	@Test
	void newGameStartsOver() {
		g.playStageThroughExit();
		// New game is disabled while lives remain, and so is its key.
		g.key(KeyEvent.VK_N);
		// The points are still stage 1's 305, so the N key changed nothing.
		assertEquals(305, g.doc.getPunkte());
		g.crashIntoTop();
		g.crashIntoTop();
		withDialogs(g::crashIntoTop, typeAndOk("Tester"), press(g.doc.getText(42)));
		// Game over leaves the stage reached in place until a new game begins.
		assertEquals(2, g.doc.getSpielStufe());
		g.key(KeyEvent.VK_N);
		// A new game returns to the stage the game began at (here 1), with 0 points and 3 lives.
		assertEquals(1, g.doc.getSpielStufe());
		assertEquals(0, g.doc.getPunkte());
		assertEquals(3, g.doc.getAnzahlLeben());
		assertTrue(g.simmy.start.isEnabled());
		assertFalse(g.simmy.neuesSpiel.isEnabled());
		assertTrue(g.simmy.menuItemStufe5.isEnabled());

		g.click(g.simmy.menuItemStufe5);
		for (int i = 0; i < 3; i++) g.crashIntoTop();
		g.click(g.simmy.neuesSpiel);
		// After the game was begun at stage 5 through the menu, a new game returns to stage 5.
		assertEquals(5, g.doc.getSpielStufe());
		assertEquals(3, g.doc.getAnzahlLeben());
		assertTrue(g.simmy.start.isEnabled());
	}

	@Test
	void playerNameShowsInTitle() {
		withDialogs(g.simmy.menuItemName::doClick, typeAndOk("Anna"));
		assertEquals(g.doc.getText(7) + " - (Anna)", g.simmy.getTitle());
		withDialogs(g.simmy.menuItemName::doClick, typeAndOk("abcdefghijklmnopqrstuvwxyz"));
		// Names are cut to their first 22 characters.
		assertEquals("abcdefghijklmnopqrstuv", g.doc.getSpielerName());
		withDialogs(g.simmy.menuItemName::doClick, typeAndOk(""));
		// An empty name drops the name suffix from the title.
		assertEquals(g.doc.getText(7), g.simmy.getTitle());
		assertEquals("", g.doc.getSpielerName());
	}

	@Test
	void rankingDialogShowsSavedListAndResetEmptiesIt() {
		Rangliste r = Rangliste.initRangliste(g.rankingFile());
		r.addEintrag(300, 1, 2, "Anna");
		// Ben is added after Anna but scores more, so he must be listed first.
		r.addEintrag(500, 5, 5, "Ben");
		List<String> shown = new ArrayList<>();
		withDialogs(g.simmy.menuItemRangliste::doClick, d -> {
			assertEquals(g.doc.getText(36), d.getTitle());
			Rangliste liste = get(d, "rangListe");
			for (int i = 1; i <= liste.getAnzEintraege(); i++) shown.add(liste.getName(i));
			press(g.doc.getText(43)).accept(d);
		});
		assertEquals(List.of("Ben", "Anna"), shown);
		// The text-43 button empties the saved list on disk.
		assertEquals(0, Rangliste.initRangliste(g.rankingFile()).getAnzEintraege());
	}

	@Test
	void infoAndAboutOpenAndCloseWithOk() {
		for (JMenuItem item : new JMenuItem[] {g.simmy.menuItemInfo, g.simmy.menuItemAbout}) {
			List<String> texts = new ArrayList<>();
			AtomicReference<JDialog> dialog = new AtomicReference<>();
			withDialogs(item::doClick, d -> {
				dialog.set(d);
				texts.add(d.getTitle());
				for (JLabel l : find(d.getContentPane(), JLabel.class)) texts.add(l.getText());
				press(g.doc.getText(42)).accept(d);
			});
			// The dialog is closed again once the reply's button has been pressed.
			assertFalse(dialog.get().isShowing());
			if (item == g.simmy.menuItemInfo)
				assertTrue(texts.containsAll(List.of(g.doc.getText(19), g.doc.getText(22), g.doc.getText(23),
						g.doc.getText(31), g.doc.getText(33))));
			else
				assertTrue(texts.containsAll(List.of(g.doc.getText(18), g.doc.getText(20), g.doc.getText(21))));
		}
	}
}
