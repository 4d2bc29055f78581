/*
 * Pins down the rules the game's jobs rest on, mostly by calling model classes directly rather
 * than by playing. The rules are ranking order and saving, obstacle definition strings and the
 * cells they fill, time limits and bonuses per stage, the cap on pending pears, where a new pear
 * may go, and how the exit cell behaves. A GameDriver window is still opened and disposed of
 * around each test, since several checks use its document, its field or rounds played in it.
 */
package drademex.ch.simmy;

import static drademex.ch.simmy.GameDriver.EXIT_X;
import static drademex.ch.simmy.GameDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Spielfeld;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the game's jobs rest on. */
class SimmyRulesTest {

	/**
	 * Each test gets its own directory, so ranking files made here stay apart from the game's own
	 * ranking file.
	 */
	@TempDir
	Path dir;

	private GameDriver g;

	@BeforeEach
	void open() {
		g = new GameDriver();
	}

	@AfterEach
	void close() {
		g.dispose();
	}

	/**
	 * Entries are numbered from 1, in rank order.
	 */
	private static List<String> names(Rangliste r) {
		List<String> l = new ArrayList<>();
		for (int i = 1; i <= r.getAnzEintraege(); i++) l.add(r.getName(i));
		return l;
	}

	@Test
	void rankingOrder() {
		String file = dir.resolve("liste").toString();
		Rangliste r = Rangliste.initRangliste(file);
		r.addEintrag(300, 1, 1, "A");
		r.addEintrag(500, 1, 3, "B");
		r.addEintrag(300, 2, 2, "C");            // a tie goes after the older entry
		r.addEintrag(200, 1, 1, "b");            // a known name (any case) never moves down
		r.addEintrag(500, 1, 1, "B");            // nor stays on an equal score
		r.addEintrag(400, 1, 1, "C");            // but moves up on a higher one
		r.addEintrag(0, 1, 1, "Z");              // no points, no entry
		// B keeps 500, C rises to 400 and A stays at 300; Z never enters.
		assertEquals(List.of("B", "C", "A"), names(r));
		assertEquals("500", r.getPunktzahl(1));
		// The later B at an equal score did not replace the first B, so B keeps its stage range 1
		// to 3.
		assertEquals("(1-3)", r.getStufe(1));

		for (String n : new String[] {"D", "E", "F", "G", "H"}) r.addEintrag(250, 1, 1, n);
		r.addEintrag(260, 1, 1, "I");            // a full list drops its last
		r.addEintrag(100, 1, 1, "J");            // below the last of a full list: no entry
		assertEquals(List.of("B", "C", "A", "I", "D", "E", "F", "G"), names(r));
		// The minimum is the score of the last entry in a full list.
		assertEquals(250, r.getMinimumPunkte());

		// "a" matches A regardless of case and replaces it with a higher score, keeping the new
		// spelling at the top.
		r.addEintrag(12345, 4, 4, "a");
		assertEquals("12'345", r.getPunktzahl(1));
		assertEquals("(4)", r.getStufe(1));
		// Reloading from the file gives the same order, so each add has been saved.
		assertEquals(List.of("a", "B", "C", "I", "D", "E", "F", "G"), names(Rangliste.initRangliste(file)));
	}

	@Test
	void missingOrBrokenListFileGivesEmptyList() throws IOException {
		Path file = dir.resolve("liste");
		assertEquals(0, Rangliste.initRangliste(file.toString()).getAnzEintraege());
		Files.write(file, new byte[] {1, 2, 3, 4, 5});
		// Unreadable bytes give an empty list, the same as a missing file.
		Rangliste r = Rangliste.initRangliste(file.toString());
		assertEquals(0, r.getAnzEintraege());
		r.addEintrag(10, 1, 1, "A");
		// Adding to that list writes a file that loads again.
		assertEquals(List.of("A"), names(Rangliste.initRangliste(file.toString())));
	}

	private static Set<String> obstacles(String definition) {
		Spielfeld feld = new Spielfeld();
		StringBuffer message = new StringBuffer();
		// Loads one definition into a fresh field and collects each cell of value 20 as "x,y".
		assertTrue(new FormenDefinition(feld).loadHindernis(definition, message), definition + ": " + message);
		Set<String> cells = new TreeSet<>();
		for (int x = 1; x <= 67; x++)
			for (int y = 1; y <= 32; y++)
				if (feld.getArrayValue1bas(x, y) == 20) cells.add(x + "," + y);
		return cells;
	}

	private static Set<String> cells(String... c) {
		return new TreeSet<>(Arrays.asList(c));
	}

	@Test
	void obstacleDefinitions() {
		// Format J: method, two-digit row, then '.' with two-digit column and length.
		assertEquals(cells("10,5", "11,5", "12,5", "20,5", "21,5"), obstacles("JX05.1003.2002"));
		assertEquals(cells("10,10", "10,11", "10,12"), obstacles("JY10.1003"));
		// D steps two columns and E two rows; U and V run diagonally right and left as rows rise;
		// T steps three columns.
		assertEquals(cells("10,10", "12,10", "14,10"), obstacles("JD10.1003"));
		assertEquals(cells("10,10", "10,12", "10,14"), obstacles("JE10.1003"));
		assertEquals(cells("10,10", "11,11", "12,12"), obstacles("JU10.1003"));
		assertEquals(cells("10,10", "9,11", "8,12"), obstacles("JV10.1003"));
		assertEquals(cells("10,10", "13,10", "16,10"), obstacles("JT10.1003"));
		// L, M, N and O are corners whose arms of length 3 share the corner cell.
		assertEquals(cells("10,10", "11,10", "12,10", "10,9", "10,8"), obstacles("JL10.1003"));
		assertEquals(cells("10,10", "10,9", "10,8", "9,10", "8,10"), obstacles("JM10.1003"));
		assertEquals(cells("10,10", "9,10", "8,10", "10,11", "10,12"), obstacles("JN10.1003"));
		assertEquals(cells("10,10", "10,11", "10,12", "11,10", "12,10"), obstacles("JO10.1003"));
		// K is a cross, with length 2 giving the centre plus one cell on each side.
		assertEquals(cells("10,10", "11,10", "9,10", "10,9", "10,11"), obstacles("JK10.1002"));
		// P on row 10 sets single cells at columns 5 and 7.
		assertEquals(cells("5,10", "7,10"), obstacles("JP10.05.07"));
		// Format P: Y takes the column first, U rises and D falls.
		assertEquals(cells("10,5", "10,6", "10,7"), obstacles("PY10.0503"));
		assertEquals(cells("10,10", "11,9", "12,8"), obstacles("PU10.1003"));
		assertEquals(cells("10,10", "11,11", "12,12"), obstacles("PD10.1003"));
		// Format K: one coded character a value.
		assertEquals(cells("24,5", "25,5", "26,5"), obstacles("KX5.a3"));

		StringBuffer message = new StringBuffer();
		FormenDefinition f = new FormenDefinition(new Spielfeld());
		// An empty definition is refused and fills the message.
		assertFalse(f.loadHindernis("", message));
		assertFalse(message.toString().isEmpty());
		message.setLength(0);
		// An unknown format letter is refused and fills the message.
		assertFalse(f.loadHindernis("QX05.1003", message));
		assertFalse(message.toString().isEmpty());

		// Stages 1 and 26 have no obstacles; each stage from 2 to 25 has some.
		assertEquals(Set.of(), obstacles(FormenDefinition.getHindernis(1)));
		assertEquals(Set.of(), obstacles(FormenDefinition.getHindernis(26)));
		for (int stufe = 2; stufe <= 25; stufe++)
			assertFalse(obstacles(FormenDefinition.getHindernis(stufe)).isEmpty(), "stage " + stufe);
	}

	@Test
	void timeLimitAndBonusPerStage() {
		// stage, first tick past the limit, bonus
		int[][] stages = {{1, 457, 105}, {10, 540, 240}, {22, 667, 420}, {25, 702, 465}};
		for (int[] s : stages) {
			// The stage is set up on the event thread, where the window's own code runs.
			onEdt(() -> g.doc.initNeueSpielStufe(s[0], true));
			assertEquals(s[2], g.doc.getBonus(), "bonus of stage " + s[0]);
			assertFalse(g.doc.isTimeOut(s[1] - 1), "stage " + s[0]);
			assertTrue(g.doc.isTimeOut(s[1]), "stage " + s[0]);
		}
	}

	@Test
	void atMost25PendingPears() {
		int added = 0;
		for (int i = 0; i < 20; i++)
			if (g.doc.setStrafBirne(g.doc.getPositionNextBirne())) added++;
		// A stage starts with 10 pears, so only 15 of the 20 tries fit under the cap of 25.
		assertEquals(15, added);
		assertEquals(25, g.doc.getAnzahlBirnen());
		// Any penalty pear forfeits the bonus.
		assertTrue(g.doc.isBonusVerfallen());
	}

	@Test
	void pearGoesOnlyWhereTwoNeighboursAreFree() {
		// Every cell gets value 45, so that no cell counts as free.
		for (int x = 1; x <= 67; x++)
			for (int y = 1; y <= 32; y++)
				g.feld().setPosition0bas(x - 1, y - 1, (byte) 45);
		// (10,10) alone has two free neighbours, one of them a pear.
		g.feld().setWurmAt1bas(new Point(9, 10), (byte) 0);
		g.feld().setWurmAt1bas(new Point(10, 10), (byte) 0);
		g.feld().setWurmAt1bas(new Point(11, 10), (byte) 30);
		// The search loops until it finds a cell, so a wrong count hangs it.
		assertEquals(new Point(10, 10), assertTimeoutPreemptively(Duration.ofSeconds(20), g.doc::getPositionNextBirne));
	}

	@Test
	void exitCellBlocksUntilOpenAndOnlyItOpens() {
		g.start();
		g.clearExitLane();
		g.tickUntilRoundEnds(40);
		// With pears still uneaten the exit is closed, so going straight down the cleared column
		// ends on row 32 at a cost of one life.
		assertEquals(new Point(EXIT_X, 32), g.doc.getKopfPos());
		assertEquals(2, g.doc.getAnzahlLeben());

		g.start();
		g.clearExitLane();
		g.eatAllPearsGoingDown();
		assertTrue(g.doc.isOffen());
		g.key(KeyEvent.VK_LEFT);
		g.tick();
		g.key(KeyEvent.VK_DOWN);
		g.tickUntilRoundEnds(40);
		// Once open, only the exit column's cell lets the worm out; one column to the left, row 32
		// still stops it.
		assertEquals(new Point(EXIT_X - 1, 32), g.doc.getKopfPos());
		assertEquals(1, g.doc.getAnzahlLeben());
		assertFalse(g.doc.isWurmImAusgang());
	}
}
