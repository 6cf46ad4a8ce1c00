/*
 * Checks Tester's two sentences from the local songs, the ending of a phrase, its limits on long
 * and short notes, how it reports a song that cannot be read, and the keys it prints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TesterTest
{
	private final Tester tester = new Tester();

	@Test
	public void composesBothSentencesFromTheLocalSongs()
	{
		String s1 = tester.composeSentence();
		assertTrue(s1, s1.endsWith(" 1,2.0") && !tester.containsLongNotes(s1) && !tester.containsShortNotes(s1));
		String s2 = tester.composeSecondSentence();
		assertTrue(s2, s2.endsWith("2.0") && !tester.containsLongNotes(s2) && !tester.containsShortNotes(s2));
	}

	@Test
	public void aPhraseIsComposedUntilItHasItsEnding()
	{
		// A phrase from 5,1.0 of up to 5.0 beats must close on the given ending 1,2.0.
		String s = tester.composeOtherNode("5", 1.0, 5.0, "1,2.0");
		assertTrue(s, s.startsWith("5,1.0 ") && s.endsWith(" 1,2.0"));
	}

	@Test
	public void limitsLongAndShortNotes()
	{
		// Three 2.0 notes apart pass while four in a row fail; four 0.25 notes broken by a 1.0
		// note pass while five in a row fail.
		assertFalse(tester.containsLongNotes("1,2.0 2,1.0 3,2.0 12,0.5 1,2.0"));
		assertTrue(tester.containsLongNotes("1,2.0 2,2.0 3,2.0 1,2.0"));
		assertFalse(tester.containsShortNotes("1,0.25 2,0.25 3,0.25 2,1.0 1,0.25"));
		assertTrue(tester.containsShortNotes("1,0.25 2,0.25 3,0.25 2,0.25 1,0.25"));
		// The last space-separated token is returned as a Note.
		assertEquals("3+,0.5", tester.getLastNote("1,1.0 2,2.0 3+,0.5").toString());
	}

	@Test
	public void aSongThatCannotBeReadIsReported()
	{
		// With the folder missing, the printed report begins by naming missing/test9.txt.
		assertTrue(Fixtures.printed(() -> new Tester("file:missing/")).startsWith("Oops, got exception! missing/test9.txt"));
	}

	@Test
	public void testPrintsTheKeysThatFollow()
	{
		assertEquals("1+", Fixtures.printed(() -> tester.test("2+")).trim());
	}
}
