/*
 * Drives JSimpleGUI with the server from Fixtures running: its title, labels and menu, commands
 * fired while the licence is refused, generating a song into outputTest.txt, the short circuit
 * from songs that give nothing to follow, and saving outputTest.txt as output.mid.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSimpleGUITest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JSimpleGUI gui;

	@Before
	public void start() throws Exception
	{
		Fixtures.startServer();
		gui = new JSimpleGUI();
	}

	/**
	 * Takes component 0 of the content pane as the status label, so this depends on the order in
	 * which the GUI adds its components.
	 */
	private String label()
	{
		return ((JLabel) gui.getContentPane().getComponent(0)).getText();
	}

	/**
	 * Component 1 must be the panel that holds the buttons.
	 */
	private JButton button(int i)
	{
		return (JButton) ((JPanel) gui.getContentPane().getComponent(1)).getComponent(i);
	}

	/**
	 * The timeout fails the test if any command blocks.
	 */
	@Test(timeout = 30000)
	public void opensWithEveryActionLockedByTheRefusedLicence()
	{
		assertEquals("BMB", gui.getTitle());
		assertEquals("Broken Music Box", label());
		assertEquals("Generate and Play...", button(0).getText());
		assertEquals("Save as MIDI...", button(1).getText());
		assertEquals("About BMB", gui.getJMenuBar().getMenu(0).getItem(0).getText());
		// Deleting first means that only the three commands below could create these files.
		new File("outputTest.txt").delete();
		new File("output.mid").delete();
		for (String command : new String[] {"generate", "save", "aboutApplication"})
		{
			gui.actionPerformed(new ActionEvent(gui, ActionEvent.ACTION_PERFORMED, command));
		}
		assertFalse(new File("outputTest.txt").exists());
		assertFalse(new File("output.mid").exists());
	}

	@Test
	public void generatesTheSongFromTheServersSongsAndPlaysIt() throws Exception
	{
		gui.generateSong();
		assertEquals("Song Generated", label());
		String text = new String(Files.readAllBytes(Paths.get("outputTest.txt")));
		assertTrue(text, text.startsWith("G 100 "));
		// The rest is s1 s1 s2 s1.
		String body = text.substring(6);
		// Tries each length n for the repeated part so that body reads A A B A. For example, "a a
		// b a" with n 1 cuts B from 2n+2 = 4 to length-n-1 = 5, giving "b". The repeated part
		// appears three times, so n stays below a third of the length.
		for (int n = 1; n < body.length() / 3; n++)
		{
			String s1 = body.substring(0, n);
			if (body.startsWith(s1 + " " + s1 + " ") && body.endsWith(" " + s1))
			{
				String s2 = body.substring(2 * n + 2, body.length() - n - 1);
				assertTrue(s1, s1.endsWith(" 1,2.0") && !gui.tester.containsLongNotes(s1) && !gui.tester.containsShortNotes(s1));
				assertTrue(s2, s2.endsWith("2.0") && !gui.tester.containsLongNotes(s2) && !gui.tester.containsShortNotes(s2));
				return;
			}
		}
		throw new AssertionError("not s1 s1 s2 s1: " + text);
	}

	@Test
	public void aShortCircuitIsShownAndTheButtonsComeBack() throws Exception
	{
		// Nine songs holding only keys 2 and 3; the Tester reads them from the temporary folder's
		// file: URI.
		for (int i = 1; i <= 9; i++)
		{
			Fixtures.song(folder.getRoot(), "test" + i + ".txt", "C 100 2,1.0 3,1.0");
		}
		gui.tester = new Tester(folder.getRoot().toURI().toString());
		gui.generateSong();
		assertEquals("Short circuit... Please rerun", label());
		assertTrue(button(0).isEnabled() && button(1).isEnabled());
	}

	@Test
	public void savesTheSongAsMidi() throws Exception
	{
		// At 100 beats a minute a beat is 600000 microseconds and 16 ticks, so 5+ starts at 16 and
		// 7- at 24, 0.5 beat later; over G (67) the expected keys are 67, 86 and 66.
		Files.writeString(Paths.get("outputTest.txt"), "G 100 1,1.0 5+,0.5 7-,2.0");
		new File("output.mid").delete();
		gui.saveOutput();
		assertEquals("Song saved as output.mid", label());
		assertEquals(Arrays.asList("program 10 @0", "tempo 600000 @0", "on 67 @0", "on 86 @16", "on 66 @24"),
				Fixtures.midiEvents(new File("output.mid")));
	}
}
