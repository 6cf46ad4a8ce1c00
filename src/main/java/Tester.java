/*
 * Builds a Composer from nine songs, read either from local file names or from URLs made by
 * appending each file name to a base address. It then produces note text through capped retry
 * loops. A sentence chains four composer calls, each seeded with the key and duration of the last
 * space-separated token so far. An attempt is kept only if it has the wanted ending and passes the
 * long- and short-note filters. Once a cap is reached, the last attempt is returned even if it
 * failed.
 */
import java.net.URL;

public class Tester {
    private Song [] song=new Song[9];
    private Composer testComposer;

    public Tester(){
        // Slot 0 holds test9.txt, so each other slot's file number equals its index.
        song[0]=new Song("test9.txt");
        song[1]=new Song("test1.txt");
        song[2]=new Song("test2.txt");
        song[3]=new Song("test3.txt");
        song[4]=new Song("test4.txt");
        song[5]=new Song("test5.txt");
        song[6]=new Song("test6.txt");
        song[7]=new Song("test7.txt");
        song[8]=new Song("test8.txt");
        testComposer=new Composer(song);
    }

    public Tester(String website){
        // Any failure is printed. Songs not yet loaded stay null, and the composer is still
        // built.
        try{
            song[0]=new Song(new URL(website+"test9.txt"));
            song[1]=new Song(new URL(website+"test1.txt"));
            song[2]=new Song(new URL(website+"test2.txt"));
            song[3]=new Song(new URL(website+"test3.txt"));
            song[4]=new Song(new URL(website+"test4.txt"));
            song[5]=new Song(new URL(website+"test5.txt"));
            song[6]=new Song(new URL(website+"test6.txt"));
            song[7]=new Song(new URL(website+"test7.txt"));
            song[8]=new Song(new URL(website+"test8.txt"));
        }catch (Exception e){
            System.out.println("Oops, got exception! " + e.getMessage());
        }
        testComposer=new Composer(song);
    }

    public String composeInitialNode(String key,double k,double d){
        String s=testComposer.composeInitialNode(key,k,d);
        System.out.println(s);
        return s;
    }

    public String composeOtherNode(String key,double k,double d,String end){
        String s=null;
        boolean suitable=false;
        int i=0;
        // Calls the composer directly, so rejected attempts are not printed. After 100000 misses
        // the last attempt is returned even without the wanted ending.
        while (!suitable && i<100000){
          s=testComposer.composeInitialNode(key,k,d).trim();
          i++;
          if (s.endsWith(end)){
              suitable=true;
          }
        }
        System.out.println(s);
        return s;
    }

    public String composeSentence(){
        String s=null;
        boolean suitable=false;
        int i=0;
        while (!suitable && i<10000){
            // Each segment after the first gets 4.0 plus the previous last note's duration as its
            // third argument. For example, a last duration of 0.5 gives 4.5.
            s=composeInitialNode("1",1,4).trim();
            i++;
            Note note=getLastNote(s);
            s=s+" "+composeInitialNode(note.getKey(),note.getDuration(),4.0+note.getDuration()).trim();
            note=getLastNote(s);
            s=s+" "+composeInitialNode(note.getKey(),note.getDuration(),4.0+note.getDuration()).trim();
            note=getLastNote(s);
            s=s+" "+composeOtherNode(note.getKey(),note.getDuration(),4.0+note.getDuration(),"1,2.0").trim();
            // The ending is checked again because composeOtherNode can give up and return a
            // non-matching string.
            if (s.endsWith("1,2.0") && !containsLongNotes(s) && !containsShortNotes(s)){
                suitable=true;
            }
        }
        System.out.println(s);
        return s;
    }

    public String composeSecondSentence(){
        String s=null;
        boolean suitable=false;
        int i=0;
        while (!suitable && i<10000){
            // Same chain as composeSentence, but the first segment gets 5 and only a final "2.0"
            // is required.
            s=composeInitialNode("1",1,5).trim();
            i++;
            Note note=getLastNote(s);
            s=s+" "+composeInitialNode(note.getKey(),note.getDuration(),4.0+note.getDuration()).trim();
            note=getLastNote(s);
            s=s+" "+composeInitialNode(note.getKey(),note.getDuration(),4.0+note.getDuration()).trim();
            note=getLastNote(s);
            s=s+" "+composeOtherNode(note.getKey(),note.getDuration(),4.0+note.getDuration(),"2.0").trim();
            if (s.endsWith("2.0") && !containsLongNotes(s) && !containsShortNotes(s)){
                suitable=true;
            }
        }
        System.out.println(s);
        return s;
    }

    public boolean containsLongNotes(String s){
       // True when the text "2.0" appears at least four times anywhere, for example "1,2.0 3,2.0
       // 5,2.0 1,2.0".
       return s.matches(".*2[.]0.*2[.]0.*2[.]0.*2[.]0.*");
    }

    public boolean containsShortNotes(String s){
        // True when "0.25" appears at least five times.
        return s.matches(".*0[.]25.*0[.]25.*0[.]25.*0[.]25.*0[.]25.*");
    }


    public Note getLastNote(String sentence){
        // Takes the final space-separated token, so a sentence must end in a note token.
        String[] s=sentence.split(" ");
        return new Note(s[s.length-1]);
    }

    public void test(String a){
        testComposer.test2(a);
    }




}
