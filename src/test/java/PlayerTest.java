/*
 * Checks Player's MIDI output event by event, and that playing opens audio source lines that close
 * again once the short track ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void outputMidiWritesInstrumentTempoAndNotes() throws Exception
	{
		// At 16 ticks a beat, the notes start at 0, 16, 24, 28, 60 and 76. X,1.0 is expected as
		// key 60 at tick 60, and 5+, 7- and 4- as 79, 59 and 53.
		Song song = Fixtures.song(folder.getRoot(), "song.txt", "C 100 1,1.0 5+,0.5 7-,0.25 4-,2.0 X,1.0 3,1.0");
		File file = new File(folder.getRoot(), "song.mid");
		List<Line> before = openLines();
		new Player(song).outputMIDI(file.getPath());
		// Writing the file must leave no source line open that was not open before.
		assertTrue(before.containsAll(openLines()));

		assertEquals(Arrays.asList("program 10 @0", "tempo 600000 @0", "on 60 @0", "on 79 @16", "on 59 @24",
				"on 53 @28", "on 60 @60", "on 64 @76"), Fixtures.midiEvents(file));
	}

	@Test
	public void playClosesWhatItOpensAtTheEndOfTheTrack() throws Exception
	{
		List<Line> before = openLines();
		// At 240 beats a minute this quarter-beat note lasts 1/16 of a second.
		new Player(Fixtures.song(folder.getRoot(), "song.txt", "C 240 1,0.25")).play();
		List<Line> opened = openLines();
		opened.removeAll(before);
		assertFalse(opened.isEmpty());
		// Waits up to 100 times 100 ms for every new line to close.
		for (int i = 0; i < 100 && opened.stream().anyMatch(Line::isOpen); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(opened.stream().noneMatch(Line::isOpen));
	}

	/**
	 * Collects the source lines open on each mixer, to compare before and after a call.
	 */
	private static List<Line> openLines()
	{
		List<Line> lines = new ArrayList<Line>();
		for (Mixer.Info info : AudioSystem.getMixerInfo())
		{
			lines.addAll(Arrays.asList(AudioSystem.getMixer(info).getSourceLines()));
		}
		return lines;
	}
}
