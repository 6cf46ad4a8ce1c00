/*
 * Runs MainTest's main with the server from Fixtures started and checks that neither outputmid.tmp
 * nor output.mid appears in the working directory.
 */
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class MainTestTest
{
	@Test(timeout = 30000)
	public void withTheLicenceRefusedItEndsWithoutWritingAnything() throws Exception
	{
		Fixtures.startServer();
		new File("outputmid.tmp").delete();
		new File("output.mid").delete();
		MainTest.main(new String[0]);
		assertFalse(new File("outputmid.tmp").exists());
		assertFalse(new File("output.mid").exists());
	}
}
