/**
 * Note class
 * Represents each individual musical note
 * 
 * Interface specification:
 * 1. Constructor - Note(String key, double duration)
 * 2. Constructor - Note(String note) //format: "C, 0.25"
 * 3. getKey() 
 * 4. getDuration()
 * 5. setNote(String note) //format: "C, 0.25"
 * 
 */

public class Note
{
	private String key;
	private double duration;

	
	public Note(String key, double duration)
	{
		this.key = key;
		this.duration = duration;
	}

	public Note(String note)
	{
		String[] s = note.split(",");
		this.key = s[0];
		this.duration = Double.parseDouble(s[1]);
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}
	
	public String getKey()
	{
		return key;
	}
	
	public void setDuration(double duration)
	{
		this.duration = duration;
	}
	
	public void setDuration(String duration)
	{
		this.duration = Double.parseDouble(duration);
	}
	
	public Double getDuration()
	{
		return duration;
	}
	
	@Override
	public String toString()
	{
		return key + "," + duration;
	}
	
	public void setNote(String note) {
		String[] s = note.split(",");
		this.key = s[0];
		this.duration = Double.parseDouble(s[1]);
	}
	
}
