/*
 * Checks that Song reads its base key, tempo and notes from a file and from a URL, and maps C to B
 * to MIDI keys.
 */
import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SongTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsBaseKeyTempoAndNotesFromAFile() throws Exception
	{
		// Scanner splits on any whitespace, so the line break and the trailing space still give
		// three notes.
		Song song = Fixtures.song(folder.getRoot(), "song.txt", "G 100 1,1.0 5,0.5\n3+,2.0 \n");
		assertEquals(100, song.getTempo());
		assertEquals("[1,1.0, 5,0.5, 3+,2.0]", song.getNotes().toString());
		// Each key is 60 plus the name's index in "C D EF G A B": C 0, D 2, E 4, F 5, G 7, A 9, B
		// 11.
		int[] keys = {60, 62, 64, 65, 67, 69, 71};
		for (int i = 0; i < keys.length; i++)
		{
			song = Fixtures.song(folder.getRoot(), "song.txt", "CDEFGAB".charAt(i) + " 100 1,1.0");
			assertEquals(keys[i], song.getBaseKeyinInt());
		}
	}

	@Test
	public void readsASongFromTheServer() throws Exception
	{
		Fixtures.startServer();
		// The request reaches the server from Fixtures.startServer only when the JVM's HTTP proxy
		// points at the port in http.proxyPort.
		Song song = new Song(new URL("http://www.bmb-server.example/BMB1/test7.txt"));
		assertEquals(67, song.getBaseKeyinInt());
		assertEquals(90, song.getTempo());
		assertEquals(18, song.getNotes().size());
		assertEquals("1,2.0", song.getNotes().get(17).toString());
	}
}
