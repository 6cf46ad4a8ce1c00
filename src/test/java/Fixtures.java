import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * What several tests share: the BMB server stand-in from stubs/, started once in the tests' JVM
 * on the port of the proxy settings that surefire gives, songs written to files, what a call
 * prints, and the events of a MIDI file.
 */
class Fixtures
{
	private static boolean serverStarted;

	static synchronized void startServer() throws Exception
	{
		if (!serverStarted)
		{
			BmbServer.main(new String[] {System.getProperty("http.proxyPort")});
			serverStarted = true;
		}
	}

	static Song song(File folder, String name, String text) throws Exception
	{
		File file = new File(folder, name);
		Files.writeString(file.toPath(), text);
		return new Song(file.getPath());
	}

	static String printed(Runnable call)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			call.run();
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}

	/** The program changes, tempos and note-ons of a MIDI file's first track, as "on KEY @TICK". */
	static List<String> midiEvents(File file) throws Exception
	{
		Track track = MidiSystem.getSequence(file).getTracks()[0];
		List<String> events = new ArrayList<String>();
		for (int i = 0; i < track.size(); i++)
		{
			MidiEvent event = track.get(i);
			if (event.getMessage() instanceof ShortMessage)
			{
				ShortMessage m = (ShortMessage) event.getMessage();
				if (m.getCommand() == ShortMessage.PROGRAM_CHANGE)
				{
					events.add("program " + m.getData1() + " @" + event.getTick());
				}
				else if (m.getCommand() == ShortMessage.NOTE_ON)
				{
					events.add("on " + m.getData1() + " @" + event.getTick());
				}
			}
			else if (((MetaMessage) event.getMessage()).getType() == 0x51)
			{
				byte[] d = ((MetaMessage) event.getMessage()).getData();
				events.add("tempo " + (((d[0] & 0xff) << 16) | ((d[1] & 0xff) << 8) | (d[2] & 0xff)) + " @" + event.getTick());
			}
		}
		return events;
	}
}
