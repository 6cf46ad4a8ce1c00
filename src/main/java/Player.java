import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Track;

public class Player {

    private int instrument;
    private ArrayList<Note> notes;
    private int basekey;
    private int tempo;



    /**
     * MIDI controller number for the sustain pedal; 127 and 0 are its on and off values.
     */
    public static final int DAMPER_PEDAL = 64;
    public static final int DAMPER_ON =127;
    public static final int DAMPER_OFF = 0;
    public static final int END_OF_TRACK = 47;

    /**
     * Only the instrument is set; notes stays null, and basekey and tempo stay 0.
     */
    public Player(){
        instrument=11;
    }
    public Player(Song song){
        instrument=10;
        basekey=song.getBaseKeyinInt();
        tempo=song.getTempo();
        notes=song.getNotes();
    }

   public void addNote(Track track, int tick, int durationTicks, int key,
                        int velocity) throws InvalidMidiDataException {
       ShortMessage on = new ShortMessage();
       on.setMessage(ShortMessage.NOTE_ON, 0, key, velocity);
       ShortMessage off = new ShortMessage();
       off.setMessage(ShortMessage.NOTE_OFF, 0, key, velocity);
       track.add(new MidiEvent(on, tick));
       // The note-off goes durationTicks after the note-on, on the same channel and key.
       track.add(new MidiEvent(off, tick + durationTicks));
   }

    /*
   * Adds a track with the given instrument, consisting of the given notes
   * played one after another.
    */

   public void addTrack(Sequence s, int ins, int tempo,ArrayList<Note> notes)
           throws InvalidMidiDataException {
       Track track = s.createTrack();
       // Set the instrument on channel 0.
       ShortMessage sm = new ShortMessage();
       // The program change goes at tick 0 so the instrument is set by the time the first note
       // sounds, which also starts at tick 0.
       sm.setMessage(ShortMessage.PROGRAM_CHANGE, 0, ins, 0);
       track.add(new MidiEvent(sm, 0));
       // Set the tempo at tick 0, in microseconds per quarter note.
       int mpq = 60000000 / tempo;
       MetaMessage mm = new MetaMessage();
       mm.setMessage(0x51, new byte[] {(byte)(mpq >> 16), (byte)(mpq >> 8), (byte)mpq}, 3);
       track.add(new MidiEvent(mm, 0));

       // The midi tick at which the next note starts.
       int t = 0;
       // The number of midi ticks that each note will sound.
       int l = 16;
       // The midi velocity of the note (0-127).
       int velocity = 64;

       //abstract notes
       for (Note note : notes) {
           // The scale offset is added to the base key, so with a base key of 60, "5+" gives MIDI
           // key 79.
           int key = basekey+ getKeyinInt(note.getKey());
           addNote(track, t, l, key, velocity);
           // Notes follow one another with no gap. A duration of 1.0 advances 16 ticks, which is
           // one quarter note at 16 PPQ, and 0.5 advances 8. The cast truncates, so 0.3 advances
           // 4.
           t += (int)(note.getDuration()*l);
       }

   }
    public int getKeyinInt(String s){
       // Maps a scale degree (1-7) to its semitone offset from the base key;
       // "+" means one octave higher, "-" one octave lower.
       if (s.equalsIgnoreCase("1")) return 0;
       else if (s.equalsIgnoreCase("2"))return 2;
       else if (s.equalsIgnoreCase("3"))return 4;
       else if (s.equalsIgnoreCase("4"))return 5;
       else if (s.equalsIgnoreCase("5"))return 7;
       else if (s.equalsIgnoreCase("6"))return 9;
       else if (s.equalsIgnoreCase("7"))return 11;
       else if (s.equalsIgnoreCase("1+"))return 12;
       else if (s.equalsIgnoreCase("2+"))return 14;
       else if (s.equalsIgnoreCase("3+"))return 16;
       else if (s.equalsIgnoreCase("4+"))return 17;
       else if (s.equalsIgnoreCase("5+"))return 19;
       else if (s.equalsIgnoreCase("6+"))return 21;
       else if (s.equalsIgnoreCase("7+"))return 23;
       else if (s.equalsIgnoreCase("7-"))return -1;
       else if (s.equalsIgnoreCase("6-"))return -3;
       else if (s.equalsIgnoreCase("5-"))return -5;
       else if (s.equalsIgnoreCase("4-"))return -7;
       else if (s.equalsIgnoreCase("3-"))return -8;
       else if (s.equalsIgnoreCase("2-"))return -10;
       else if (s.equalsIgnoreCase("1-"))return -12;

       // Any string not listed maps to 0, the same pitch as "1". A null string throws
       // NullPointerException.
       return 0;
   }
   public void play() throws MidiUnavailableException, InvalidMidiDataException, IOException {
       // PPQ specifies a resolution of 16 ticks (midi 'pulses') per quarter note.
       Sequence sequence = new Sequence(Sequence.PPQ, 16);
       // Order is instrument, tempo, and the abstract notes

       addTrack(sequence, instrument, tempo,notes);
       Sequencer sequencer = MidiSystem.getSequencer();
       sequencer.open();
       Synthesizer synth = MidiSystem.getSynthesizer();
       synth.open();
       sequencer.getTransmitter().setReceiver(synth.getReceiver());
       sequencer.setSequence(sequence);
       // Playback tempo.
       sequencer.setTempoInBPM(tempo);
       // At the end of the track, close the sequencer and the synthesizer.
       sequencer.addMetaEventListener(new MetaEventListener() {
           public void meta(MetaMessage m) {
               if (m.getType() == END_OF_TRACK) {
                   sequencer.close();
                   synth.close();
               }
           }
       });
       // start() returns at once, and playback continues on the sequencer's own thread.
       sequencer.start();
   }
    public void outputMIDI(String fileName) throws MidiUnavailableException, InvalidMidiDataException, IOException {
        // PPQ specifies a resolution of 16 ticks (midi 'pulses') per quarter note.
        Sequence sequence = new Sequence(Sequence.PPQ, 16);
        addTrack(sequence, instrument, tempo,notes);
        Sequencer sequencer = MidiSystem.getSequencer();
        sequencer.open();
        Synthesizer synth = MidiSystem.getSynthesizer();
        synth.open();
        sequencer.getTransmitter().setReceiver(synth.getReceiver());
        sequencer.setSequence(sequence);
        // Playback tempo.
        sequencer.setTempoInBPM(tempo);

        sequencer.addMetaEventListener(new MetaEventListener() {
            public void meta(MetaMessage m) {
            }
        });

        // Save the MIDI sequence to the given file.
        int[] allowedTypes = MidiSystem.getMidiFileTypes(sequence);
        // With no supported file type, only a message is printed and no file is written.
        if(allowedTypes.length == 0) {
            System.err.println("No supported MIDI file types.");
        }
        else {
            MidiSystem.write(sequence, allowedTypes[0], new File(fileName));
        }
        sequencer.close();
        synth.close();
    }

}
