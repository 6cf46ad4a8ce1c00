import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Song class
 * A song read from a file or a URL
 * 
 * Interface specification:
 * 1. Constructor - Song(String fileName) //format: "G 100 1,1.0 5,0.5 3+,2.0"
 * 2. Constructor - Song(URL url)
 * 3. getNotes()
 * 4. getTempo() //beats per minute
 * 5. getBaseKeyinInt() //MIDI key of the scale's "1"
 * 
 */

public class Song
{
	private String baseKey;
	private int tempo;
	private ArrayList<Note> notes = new ArrayList<Note>();

	public Song(String fileName)
	{
		try
		{
			read(new Scanner(new File(fileName)));
		}
		catch (IOException ex)
		{
			System.out.println("Oops, got exception! " + ex.getMessage());
		}
	}

	public Song(URL url) throws IOException
	{
		read(new Scanner(url.openStream()));
	}

	private void read(Scanner in)
	{
		baseKey = in.next();
		tempo = in.nextInt();
		while (in.hasNext())
		{
			notes.add(new Note(in.next()));
		}
		in.close();
	}

	public ArrayList<Note> getNotes()
	{
		return notes;
	}

	public int getTempo()
	{
		return tempo;
	}

	public int getBaseKeyinInt()
	{
		// The place of the key's name in this text is its semitones above middle C (60)
		return 60 + "C D EF G A B".indexOf(baseKey.toUpperCase());
	}
}
