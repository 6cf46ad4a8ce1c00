/*
 * Runs the same license check and composition as the window, but as a single pass driven by
 * dialogs. After a "Let me think..." message it composes two phrases and writes them to
 * outputmid.tmp in the order s1 s1 s2 s1 after the tempo token. It then exports the song as
 * output.mid without playing it. System.exit ends the process after a short circuit or a
 * successful export.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MainTest
{
    public static void main(String[] argv)
    {
        
        // The flag stays false unless the first remote line is exactly "permit". In that case main
        // returns without showing anything.
        boolean license = false;

              
           try
            {
                URL licenseURL = new URL("http://www.bmb-server.example/demo.txt");
                BufferedReader in = new BufferedReader(new InputStreamReader(licenseURL.openStream()) );

                String s = in.readLine();
                if (s.equals("permit"))
                {
                    license = true;
                }
            }
            catch(Exception el)
            {
                 license = false;
            }
            
            
                   
            if(license == true)
            {
            
                           JFrame frame = new JFrame(); 
                           boolean error = false;  
                           JOptionPane.showMessageDialog(frame, "Let me think...");

                           String s1 = null; 
                           String s2 = null; 

		
                            try 
                            {
    
      		   // Tester is created inside the try, so an IllegalArgumentException from its
      		   // constructor or from either compose call is reported as a short circuit.
      		   Tester tester = new Tester("http://www.bmb-server.example/BMB1/"); 

				 
				  s1 = tester.composeSentence(); 


                                  s2 = tester.composeSecondSentence(); 

                            }

                            catch (IllegalArgumentException e) 
                            {
                                  JOptionPane.showMessageDialog(frame, "Short circuit... Please rerun");           
                                  error = true; 
                                  // Exiting here means the file write and the export below never
                                  // run after a short circuit.
                                  System.exit(0); 

                            }

                            if(!error)
                            {
				 try  // Again we need an exception handler.
				  {
					  BufferedWriter wri = new BufferedWriter( new FileWriter( "outputmid.tmp" ) );

					  // Write the tempo and the phrases to the song file.
					  wri.write("G 100 "); 
					  wri.write(s1 + " " + s1 + " "); 

					  wri.write(s2 + " " + s1); 
					  wri.flush();
					  wri.close();
				  }
				  catch (Exception ex)  // IOException or SecurityException
				  {
					System.out.println("Oops, got exception! " + ex.getMessage());
					ex.printStackTrace();
				  }
   
		   		Song song1 = new Song("outputmid.tmp");

				Player player1 = new Player(song1);
				try 
				{  
                                    // The dialog blocks until it is dismissed, so output.mid is
                                    // written only after the user clicks OK.
                                    JOptionPane.showMessageDialog(frame, "Thank you for using BMB. Please play output.mid");

                                    player1.outputMIDI("output.mid");

                                    // Exit ends the process, which the open dialog frame would
                                    // otherwise keep alive. It is reached only if outputMIDI
                                    // returns without an exception.
                                    System.exit(0); 

                                    
				}                

				catch (Exception ex) 
				{
					System.out.println("Oops, got exception! " + ex.getMessage());
					ex.printStackTrace();
				} 
                            }


            
        }  
            
    } 

     
}
