/*
 * Checks that Note splits "KEY,DURATION" into key and duration, and prints a whole duration such
 * as 2 back as 2.0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoteTest
{
	@Test
	public void parsesAndPrintsKeyAndDuration()
	{
		Note note = new Note("3+,0.5");
		assertEquals("3+", note.getKey());
		assertEquals(0.5, note.getDuration(), 0);
		assertEquals("3+,0.5", note.toString());
		note.setNote("5-,2");
		assertEquals("5-,2.0", note.toString());
	}
}
