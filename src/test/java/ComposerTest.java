/*
 * Tests Composer over songs written into a temporary folder: the initial phrase it composes, which
 * notes, keys and durations it offers after a note or phrase, how it scales them and how it keeps
 * them to a range.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ComposerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes each text to song0.txt, song1.txt and so on, reads each back through Song and builds
	 * one Composer over all of them in the given order.
	 */
	private Composer composer(String... songs) throws Exception
	{
		Song[] s = new Song[songs.length];
		for (int i = 0; i < songs.length; i++)
		{
			s[i] = Fixtures.song(folder.getRoot(), "song" + i + ".txt", songs[i]);
		}
		return new Composer(s);
	}

	/**
	 * Sums the durations of a space-separated phrase; for example, "5,0.5 1,4.0" gives 4.5.
	 */
	private static double total(String phrase)
	{
		double d = 0;
		for (String note : phrase.trim().split(" "))
		{
			d += new Note(note).getDuration();
		}
		return d;
	}

	@Test
	public void composesPhrasesFromTheNineSongs()
	{
		// The nine songs are read from test1.txt to test9.txt in the working directory. The phrase
		// must start with 5,0.5, its durations must add up to exactly 4.5, and each note must last
		// from 0.25 to 2.0 beats.
		Composer composer = new Composer(new Song[] {new Song("test1.txt"), new Song("test2.txt"), new Song("test3.txt"),
				new Song("test4.txt"), new Song("test5.txt"), new Song("test6.txt"), new Song("test7.txt"),
				new Song("test8.txt"), new Song("test9.txt")});
		String phrase = composer.composeInitialNode("5", 0.5, 4.5);
		assertTrue(phrase, phrase.startsWith("5,0.5 "));
		assertEquals(phrase, 4.5, total(phrase), 0);
		for (String note : phrase.trim().split(" "))
		{
			assertTrue(phrase, new Note(note).getDuration() >= 0.25 && new Note(note).getDuration() <= 2.0);
		}
	}

	@Test
	public void theInitialNodeIsFourBeatsFromOne() throws Exception
	{
		// Twenty calls must all give these four one-beat notes, 4.0 beats in all, trailing space
		// included.
		Composer composer = composer("C 100 1,1.0 5,4.0 1,1.0 3,1.0 3,1.0 3,1.0 3,1.0");
		for (int i = 0; i < 20; i++)
		{
			assertEquals("1,1.0 3,1.0 3,1.0 3,1.0 ", composer.composeInitialNode());
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void aKeyThatIsNeverFollowedShortCircuits() throws Exception
	{
		// Key 1 is this song's last note, so nothing follows it.
		composer("C 100 2,1.0 1,1.0").composeInitialNode("1", 1, 4);
	}

	@Test
	public void comparesKeysAndDurationRatios() throws Exception
	{
		Composer composer = composer("C 100 1,1.0");
		Note[] a = {new Note("1,1.0"), new Note("5,0.5")};
		// Keys are compared pair by pair with durations ignored; 5+ against 5, or a different
		// length, gives false.
		assertTrue(composer.isSameKey(a, new Note[] {new Note("1,2.0"), new Note("5,2.0")}));
		assertFalse(composer.isSameKey(a, new Note[] {new Note("1,1.0"), new Note("5+,0.5")}));
		assertFalse(composer.isSameKey(a, new Note[] {new Note("1,1.0")}));
		// 1.0, 0.5 has ratio 2, as does 2.0, 1.0, while 1.0, 1.0 has ratio 1.
		assertTrue(composer.isSameDurationRatio(a, new Note[] {new Note("3,2.0"), new Note("4,1.0")}));
		assertFalse(composer.isSameDurationRatio(a, new Note[] {new Note("1,1.0"), new Note("5,1.0")}));
		assertFalse(composer.isSameDurationRatio(a, new Note[] {new Note("1,1.0")}));
	}

	@Test
	public void followersAreScaledByTheDurationRatioAndKeptToTheRange() throws Exception
	{
		Composer composer = composer("D 100 1,1.0 2,0.5 6,2.0 7,1.0 1,1.0", "C 100 1,1.0 2,0.5 3,1.0 1,0.5 4,1.0 5,1.0");
		// Key 1 is followed by 2,0.5 after 1,1.0 in both songs and by 4,1.0 after 1,0.5. Each
		// follower is scaled by 2.0 over the matched duration, so 2,0.5 becomes 2,1.0 and 4,1.0
		// becomes 4,4.0.
		assertEquals("[2,1.0, 2,1.0, 4,4.0]", composer.getSuitableNote(new Note("1,2.0")).toString());
		// With bounds 2.0 and 0.25 the 4.0-beat note is dropped.
		assertEquals("[2,1.0, 2,1.0]", composer.getSuitableNote(new Note("1,2.0"), 2.0, 0.25).toString());
		Note[] phrase = {new Note("1,2.0"), new Note("2,1.0")};
		// 1,2.0 2,1.0 matches 1,1.0 2,0.5 in both songs, with the same keys and ratio 2, so the
		// followers 6,2.0 and 3,1.0 are doubled.
		assertEquals("[6,4.0, 3,2.0]", composer.generateSuitableNote(phrase).toString());
		assertEquals("[3,2.0]", composer.generateSuitableNote(phrase, 2.0, 0.25).toString());
		// Only durations are matched here: the pairs with ratio 2 are followed by 2.0, 1.0, 1.0
		// and 1.0, unscaled. The bounds 3.0 and 1.5 keep only 2.0.
		assertEquals("[2.0, 1.0, 1.0, 1.0]", composer.generateSuitableDuration(phrase).toString());
		assertEquals("[2.0]", composer.generateSuitableDuration(phrase, 3.0, 1.5).toString());
		// The phrase just before a song's last note is followed by that note
		Note[] last = {new Note("6,2.0"), new Note("7,1.0")};
		// Same durations as in the song, so the factor is 1.
		assertEquals("[1,1.0]", composer.generateSuitableNote(last).toString());
		assertEquals("[1]", composer.generateSuitableKey(last).toString());
	}

	@Test
	public void testPrintsWhatFollowsOne() throws Exception
	{
		Composer composer = composer("C 100 1,0.5 2,1.0 1,1.0 3,1.0 5,1.0");
		// 2,2.0 is 2,1.0 scaled by the 1.0/0.5 ratio of the two notes 1; each follower appears
		// twice, one per line.
		assertEquals("2,2.0 \n3,1.0 \n2,2.0 \n3,1.0 \n", Fixtures.printed(composer::test));
	}
}
