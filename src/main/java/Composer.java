import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * 
 * Interface specification:
 * 1. Constructor - Composer(Song[] theSong)   
 * 
 */
public class Composer {
    private Song[] songs;
    private int node_duration = 4;
	/**
	 * The constructor of composer
	 * composer is responsible for generating songs
	 * composer makes use of the Song class which contains musical note data
	 * @param theSong array of songs
	 */
	public Composer(Song[] theSong) {
		songs = theSong;
	    }
	
    /*
     * Decide whether a given Note array's duration ratio sequence is equal with another array of Notes
     * 
     * @param   noteA, noteB    Input arrays
     * @return  b               A boolean value holds the comparison result
     */
    public boolean isSameDurationRatio(Note[] noteA, Note[] noteB) {
    	boolean b = false;
    	double[] ratio = new double[noteA.length];
    	if(noteA.length == noteB.length) {
	    	b = true;
	    	for(int i = 0; i < noteA.length; i++) {
	    		ratio[i] = noteA[i].getDuration() / noteB[i].getDuration();
	    	}
	    	for(int i = 0; i < ratio.length - 1; i++) {
	    		b = b && ratio[i] == ratio[i+1];
	    	}
    	}
    	return b;
    }
    
    /*
     * Decide whether a given Note array's key sequence is equal with another array of Notes
     * 
     * @param   noteA, noteB    Input arrays
     * @return  b               A boolean value holds the comparison result
     */
    public boolean isSameKey(Note[] noteA, Note[] noteB) {
    	boolean b = false;
    	if(noteA.length == noteB.length) {
	    	b = true;
	    	for(int i = 0; i < noteA.length; i++) {
	    		if(noteA[i].getKey().equalsIgnoreCase(noteB[i].getKey()) == false) {
	    			b = false;
	    		}
	    	}
    	}
    	return b;
    }     
    
    /*
     * Randomly generate a node of total duration 4, starting with key "1" of duration 1
     * e.g. A,0.75 H,0.25
     * 
     * @return  s               A string of gereated node
     */
    public String composeInitialNode() {

    	double duration = node_duration;
    	double k = 1;
    	duration -= k;
        Note[] noteA = new Note[2];
    	Random random = new Random();
        ArrayList suitableNotes;
        Note initialNote = new Note("1", k);
        String s = "";
       
        noteA[0] = initialNote;
        
        // First note; with no suitable note, nextInt throws IllegalArgumentException, the short circuit that the callers catch
        suitableNotes = getSuitableNote(initialNote, duration, 0);
      
        // Fill remaining duration
        int randomInt = random.nextInt(suitableNotes.size());
        noteA[1] = (Note) suitableNotes.get(randomInt);
        s = noteA[0].toString() + " " + noteA[1].toString() + " ";
        duration -= noteA[1].getDuration();
        while (duration > 0) {
        	// Fill remaining duration from notes following the same two-note phrase
        	suitableNotes = generateSuitableNote(noteA, duration, 0); 
        	if (suitableNotes.size() > 0) {
	        	randomInt = random.nextInt(suitableNotes.size());
	    		noteA[0] = noteA[1];
	        	noteA[1] = (Note) suitableNotes.get(randomInt);
	        	s = s + noteA[1].toString() + " ";
	        	duration -= noteA[1].getDuration();
        	}
        	// Can't find duration match, just find key matched
        	else {
        		suitableNotes = getSuitableNote(noteA[1], duration, 0);
            	randomInt = random.nextInt(suitableNotes.size());
	        	noteA[0] = noteA[1];
	        	noteA[1] = (Note) suitableNotes.get(randomInt);
	        	s = s + noteA[1].toString() + " ";
	        	duration -= noteA[1].getDuration();
        	}
        }
        
        return s;
    }
    
    /*
     * Randomly generate a node of total duration d, starting with the given key of duration k
     * e.g. A,0.75 H,0.25
     * 
     * @return  s               A string of gereated node
     */
    public String composeInitialNode(String key, double k, double d) {
        // These initialization is depend on intial key and duration
        double duration = d - k;
        Note[] noteA = new Note[2];
    	Random random = new Random();
        ArrayList suitableNotes;
        Note initialNote = new Note(key, k);
        String s = "";
       
        noteA[0] = initialNote;
        
        ArrayList suitableDuration;
        double suitableD;
        ArrayList suitableKey;
        String suitableK;
        
        // First note; with no suitable note, nextInt throws IllegalArgumentException, the short circuit that the callers catch
        suitableNotes = getSuitableNote(initialNote, Math.min(duration, 2.0), 0.25);
      
        // Fill remaining duration
        int randomInt = random.nextInt(suitableNotes.size());
        noteA[1] = (Note) suitableNotes.get(randomInt);
        s = noteA[0].toString() + " " + noteA[1].toString() + " ";
        duration -= noteA[1].getDuration();
        while (duration > 0) {
        	// Fill remaining duration, each note at most 2.0 long
        	suitableNotes = generateSuitableNote(noteA, Math.min(duration, 2.0), 0.25); 
        	if (suitableNotes.size() > 0) {
	        	randomInt = random.nextInt(suitableNotes.size());
	    		noteA[0] = noteA[1];
	        	noteA[1] = (Note) suitableNotes.get(randomInt);
	        	s = s + noteA[1].toString() + " ";
	        	duration -= noteA[1].getDuration();
        	}
        	// Can't find duration match, just find key matched
        	else {
        		suitableNotes = getSuitableNote(noteA[1], Math.min(duration, 2.0), 0.25);
        		if (suitableNotes.size() > 0) {
		        	randomInt = random.nextInt(suitableNotes.size());
		    		noteA[0] = noteA[1];
		        	noteA[1] = (Note) suitableNotes.get(randomInt);
		        	s = s + noteA[1].toString() + " ";
		        	duration -= noteA[1].getDuration();
        		}
        		// can't find key match, just randomly generate from duration and key
        		else {
            		suitableDuration = generateSuitableDuration(noteA, Math.min(duration, 2.0), 0.25);
                	if(suitableDuration.size() > 0) {
                    	randomInt = random.nextInt(suitableDuration.size());
                    	suitableD = (double)suitableDuration.get(randomInt);
                	}
                	else {
                		Note[] noteC = new Note[1];
                		noteC[0] = noteA[1];
                		ArrayList suitableDuration2 = generateSuitableDuration(noteC, Math.min(duration, 2.0), 0.25);
                    	if(suitableDuration2.size() > 0) {
                        	randomInt = random.nextInt(suitableDuration2.size());
                        	suitableD = (double)suitableDuration2.get(randomInt);
                    	}
                    	else {
                    		suitableD = Math.min(duration, 2.0);
                    	}
                	}
                	suitableKey = generateSuitableKey(noteA);
                	if(suitableKey.size() > 0) {
	                	randomInt = random.nextInt(suitableKey.size());
	                	suitableK = (String)suitableKey.get(randomInt);
                	}
                	else {
                		Note[] noteB = new Note[1];
                		noteB[0] = noteA[1];
                		ArrayList suitableKey2 = generateSuitableKey(noteB);
                        Iterator<String> it = suitableKey2.iterator();
                        while(it.hasNext()) {
                        	String sK = it.next();
                        	System.out.print(sK + " ");
                    		System. out.println("\r\n");
                        }
                	 	randomInt = random.nextInt(suitableKey2.size());
	                	suitableK = (String)suitableKey2.get(randomInt);
                	}
            		noteA[0] = noteA[1];
                	noteA[1] = new Note(suitableK, suitableD);
            		s = s + noteA[1].toString() + " ";
            		duration -= noteA[1].getDuration();
        		}
        	}
        }
        
        return s;
    }
    
    
	/**
	 * @param previousNote an array which are quoted together as a phrase
	 * 
	 * @return array of notes for the consecutive musical notes
	 */
	public ArrayList<Note> generateSuitableNote(Note[] previousNote) {
		
		Note[] compareNote = new Note[previousNote.length];
		ArrayList suitableNotes = new ArrayList();
		double duration_ratio = 0;
		
		for(int i = 0; i < songs.length; i++) {
			Note[] notes = new Note[songs[i].getNotes().size()];
	    	songs[i].getNotes().toArray(notes);
	        for(int j = 0; j < notes.length - previousNote.length; j++) {
	    	// take the phrase starting at j for comparison
		    	for(int k = 0; k < previousNote.length; k++) {
		    		compareNote[k] = notes[j+k];
		    	}
		    
		    // Find match notes
		    if(isSameDurationRatio(compareNote, previousNote) && isSameKey(compareNote, previousNote)) {
	    		duration_ratio = previousNote[0].getDuration() / compareNote[0].getDuration();
	            suitableNotes.add(new Note(notes[j + previousNote.length].getKey(), 
	            		notes[j + previousNote.length].getDuration().doubleValue() * duration_ratio));
		    }
	    	}
		}
		
		return suitableNotes;
	}
	
    /*
     * Generate full-length duration suitable note according to the given duration range
     * 
     * @param   previousNote    An array which are quoted together as a phrase
     * @param   maxDuration     The max value of the duration
     * @param   minDuration     The min value of the duration
     * @return  suitableNotes   An ArrayList of same meaning Notes with duration range constraint
     */
    public ArrayList<Note> generateSuitableNote(Note[] previousNote, double maxDuration, double minDuration) {
	    ArrayList initialSuitableNotes = generateSuitableNote(previousNote);
	    ArrayList suitableNotes = new ArrayList();
	    Iterator<Note> it = initialSuitableNotes.iterator();
	    while(it.hasNext()) {
	        Note suitableNote = it.next();
	        if(suitableNote.getDuration() >= minDuration && suitableNote.getDuration() <= maxDuration) {
	        	suitableNotes.add(suitableNote);
	        }
	    }
	    return suitableNotes;
    }
    
    /*
     * generateSuitableDuration(Note[]), using the same logic to generate a set of suitable duration
     * 
     * @param   previousNote    An array which are quoted together as a phrase
     * @return  suitableDuration    An ArrayList of possible duration
     */
    
    public ArrayList<Double> generateSuitableDuration(Note[] previousNote) {
    	Note[] compareNote = new Note[previousNote.length];
    	ArrayList suitableDuration = new ArrayList();
    	
    	for(int i = 0; i < songs.length; i++) {
    		Note[] notes = new Note[songs[i].getNotes().size()];
        	songs[i].getNotes().toArray(notes);
            for(int j = 0; j < notes.length - previousNote.length; j++) {
        	// take the phrase starting at j for comparison
        	
    	    	for(int k = 0; k < previousNote.length; k++) {
    	    		compareNote[k] = notes[j+k];
    	    	}
    	    
    	    // Hurray! Find suitable notes
    	    if(isSameDurationRatio(compareNote, previousNote)) {
                suitableDuration.add(notes[j + previousNote.length].getDuration());
    	    }
        	}
    	}
    	
    	return suitableDuration;
    }
    
    /*
     * Generate full-length duration suitable duration according to the given duration range
     * 
     * @param   previousNote    An array which are quoted together as a phrase
     * @param   maxDuration     The max value of the duration
     * @param   minDuration     The min value of the duration
     * @return  suitableDuration   An ArrayList of possible duration
     */
    public ArrayList<Double> generateSuitableDuration(Note[] previousNote, double maxDuration, double minDuration) {
	    ArrayList initialSuitableDuration = generateSuitableDuration(previousNote);
	    ArrayList suitableDuration = new ArrayList();
	    Iterator<Double> it = initialSuitableDuration.iterator();
	    while(it.hasNext()) {
	        Double suitableD = it.next();
	        if(suitableD >= minDuration && suitableD <= maxDuration) {
	        	suitableDuration.add(suitableD);
	        }
	    }
	    return suitableDuration;
    }
    
    /*
     * Using the same logic as previous function, return an array of possible key
     */
    public ArrayList<String> generateSuitableKey(Note[] previousNote) {
    	Note[] compareNote = new Note[previousNote.length];
    	ArrayList suitableKey = new ArrayList();
    	
    	for(int i = 0; i < songs.length; i++) {
    		Note[] notes = new Note[songs[i].getNotes().size()];
        	songs[i].getNotes().toArray(notes);
            for(int j = 0; j < notes.length - previousNote.length; j++) {
        	// take the phrase starting at j for comparison
        	
    	    	for(int k = 0; k < previousNote.length; k++) {
    	    		compareNote[k] = notes[j+k];
    	    	}
    	    
    	    // Hurray! Find suitable notes
    	    if(isSameKey(compareNote, previousNote)) {
                suitableKey.add(notes[j + previousNote.length].getKey());
    	    }
        	}
    	}
    	
    	return suitableKey;
    }
    
	/**
	 * Find the notes that follow a note with the same key as previousNote,
	 * with durations scaled by the ratio of the two matched notes
	 * 
	 * @param previousNote the note to match by key
	 * @return array of notes for the consecutive musical notes
	 */
	public ArrayList<Note> getSuitableNote(Note previousNote) {
	
		ArrayList notes = new ArrayList();
		ArrayList suitableNotes = new ArrayList();
		boolean suitable = false;
		double duration_ratio = 0;
		
		for(int i = 0; i < songs.length; i++) {
	    	notes = songs[i].getNotes();
	    	suitable = false;
	        Iterator<Note> it = notes.iterator();
	        while(it.hasNext()) {
	        Note note = it.next();
	        if(suitable == true){
	        	// returns the remaining consecutive notes that matched the previous.
	    		suitableNotes.add(new Note(note.getKey(), note.getDuration().doubleValue() * duration_ratio));
	    		suitable = false;
	    	}
	    	if(previousNote.getKey().equals(note.getKey())) {
	    		suitable = true;
	    		duration_ratio = previousNote.getDuration() / note.getDuration();
	    	}
	    	
	        }
		}
		
		return suitableNotes;
	}
	
	/*
     * Generate full-length duration suitable note according to the given duration range, with given last note constraint
     * 
     * @param   previousNote    The note to match by key
     * @param   maxDuration     The max value of the duration
     * @param   minDuration     The min value of the duration
     * @return  suitableNotes   An ArrayList of same meaning Notes with duration range constraint
     */
    public ArrayList<Note> getSuitableNote(Note previousNote, double maxDuration, double minDuration) {
	    ArrayList initialSuitableNotes = getSuitableNote(previousNote);
	    ArrayList suitableNotes = new ArrayList();
	    Iterator<Note> it = initialSuitableNotes.iterator();
	    while(it.hasNext()) {
	        Note suitableNote = it.next();
	        if(suitableNote.getDuration() >= minDuration && suitableNote.getDuration() <= maxDuration) {
	        	suitableNotes.add(suitableNote);
	        }
	    }
	    return suitableNotes;
	}	
    
    /*
     * Mega test function
     */
    public void test() {
    	// Test suitable note
    	Note previousNote = new Note("1",1);
    	ArrayList suitableNotes = getSuitableNote(previousNote);
        Iterator<Note> it = suitableNotes.iterator();
        while(it.hasNext()) {
        	Note suitableNote = it.next();
        	System.out.println(suitableNote.toString() + " ");
        }
        Note[] previousNotes = new Note[1];
        previousNotes[0] = new Note("1",1);
        suitableNotes = generateSuitableNote(previousNotes);
        it = suitableNotes.iterator();
        while(it.hasNext()) {
        	Note suitableNote = it.next();
        	System.out.println(suitableNote.toString() + " ");
        }

    }
    public void test2(String a) {
    	Note[] previousNotes = new Note[1];
        previousNotes[0] = new Note(a,2);
        ArrayList suitableKey = generateSuitableKey(previousNotes);
        Iterator<String> it = suitableKey.iterator();
        while(it.hasNext()) {
        	String suitableK = it.next();
        	System.out.println(suitableK + " ");
        }
    }
}
