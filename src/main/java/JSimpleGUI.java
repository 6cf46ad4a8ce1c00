/*
 * Builds a small Swing window that composes two phrases through Tester, writes them with a tempo
 * token into a song text file, plays the song, and can export it as MIDI. The constructor sets a
 * license flag from a remote text file and then lays out the buttons and menu. actionPerformed
 * dispatches on the action command, but only while that flag is true. Generation runs on its own
 * thread and disables both buttons until it ends. Saving rebuilds the song from the file that the
 * last generation wrote.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class JSimpleGUI extends JFrame implements ActionListener
{
	private JFrame mainFrame; 
	private JPanel mainPanel;
	private JPanel infoPanel;
	private JPanel buttonPanel;
	private JLabel infoPanelLabel;
	private JLabel infoLabel;
	private String infoString;
	private JButton generateButton;     
	private JButton playButton;     
	private JButton saveButton;     
        private JMenuItem aboutMenuButton;
        private JMenu aboutMenu;
        private JMenuBar jmb;
        private JFileChooser jFileChooser;
	/**
	 * Set once in the constructor and read by actionPerformed, which ignores every command while
	 * it is false.
	 */
	private boolean license; 
        /**
         * Built at the end of the constructor and shared by every generateSong run.
         */
        Tester tester; 

	public JSimpleGUI() 
	{
	        license = false;

              
           try
            {
                // The first line of the remote text must equal "permit" exactly. Any exception
                // while opening or reading lands in the catch below and leaves license false. This
                // includes the NullPointerException from equals when readLine returns null on an
                // empty response.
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

		jFileChooser = new JFileChooser(); 
		jFileChooser.setMultiSelectionEnabled(false);//multi-selection directory

		generateButton = new JButton();
		generateButton.setText("Generate and Play...");
		generateButton.setFont(new Font("Arial",Font.PLAIN,12));
		// The action command strings set here must match the ones compared in actionPerformed.
		generateButton.setActionCommand("generate");
		generateButton.addActionListener(this);

		saveButton = new JButton();
		saveButton.setText("Save as MIDI...");
		saveButton.setFont(new Font("Arial",Font.PLAIN,12));
		saveButton.setActionCommand("save");
		saveButton.addActionListener(this);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(generateButton,BorderLayout.NORTH);
		buttonPanel.add(saveButton,BorderLayout.SOUTH);

		infoPanelLabel = new JLabel("Broken Music Box",SwingConstants.LEFT);
		infoPanelLabel.setFont(new Font("Arial", Font.BOLD, 16));

		infoString = "Welcome to use Broken Music Box";

		infoLabel = new JLabel("Hello",SwingConstants.LEFT);
		infoLabel.setFont(new Font("Arial", Font.PLAIN, 16));

		infoPanel = new JPanel();		
		infoPanel.setLayout(new BorderLayout());
		infoPanel.add(infoPanelLabel,BorderLayout.NORTH);
		infoPanel.add(infoLabel,BorderLayout.SOUTH);

		jmb = new JMenuBar();

		aboutMenu = new JMenu("About BMB");
		aboutMenu.setMnemonic('A');
                aboutMenu.setFont(new Font("Arial",Font.PLAIN,14));

                jmb.add(aboutMenu);

                aboutMenuButton = new JMenuItem();
                aboutMenuButton.setText("About BMB");
                aboutMenuButton.setFont(new Font("Arial",Font.PLAIN,14));                
		aboutMenuButton.setActionCommand("aboutApplication");
		aboutMenuButton.addActionListener(this);
                aboutMenu.add(aboutMenuButton);

		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		// Status messages go to infoPanelLabel, which sits at the centre of this panel.
		mainPanel.add(infoPanelLabel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.EAST);

		mainFrame = this;
		mainFrame.setSize(320,240);

		mainFrame.setTitle("BMB");
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setContentPane(mainPanel);
                mainFrame.setJMenuBar(jmb); 
                mainFrame.setResizable(false); 
                tester = new Tester("http://www.bmb-server.example/BMB1/"); 
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
             // Without a license, every command is dropped silently, including the About item.
             if(license == true)
              {
		if( "generate".equals( e.getActionCommand() ) ) 
		{
                  // Compose on its own thread, so the window stays responsive and shows "Thinking..."
                  new Thread(this::generateSong).start(); 
		} 
		if( "save".equals( e.getActionCommand() ) ) 
		{
                  saveOutput(); 
		} 
		if( "aboutApplication".equals( e.getActionCommand() ) ) 
		{
			aboutApplication();
		}
              }
	}

        public void generateSong()
        {
                           // error records a short circuit so that writing and playing the song
                           // are skipped.
                           boolean error = false; 
                           String s1 = null; 
                           String s2 = null; 

                           // Both buttons are disabled so that no second generation or save starts
                           // while composing. They are enabled again at the end of this method on
                           // every path.
                           generateButton.setEnabled(false);                      
                           saveButton.setEnabled(false);          
		
                           try 
                            {
                                 infoPanelLabel.setText("Thinking... Can take few minutes");               
				 // Both compose calls share one try, so an IllegalArgumentException from either
				 // one stops the run. s2 is then not composed.
				 s1 = tester.composeSentence(); 
                                 s2 = tester.composeSecondSentence(); 
                            }

                            catch (IllegalArgumentException e) 
                            {
                                  infoPanelLabel.setText("Short circuit... Please rerun");           
                                  error = true; 
                                  generateButton.setEnabled(true);                      
                                  saveButton.setEnabled(true);          

                            }

                            if(!error)
                            {
				 try  // Again we need an exception handler.
				  {
					  // FileWriter replaces outputTest.txt on each run.
					  BufferedWriter wri = new BufferedWriter( new FileWriter( "outputTest.txt" ) );

					  // Write the tempo and the phrases to the song file.
					  wri.write("G 100 "); 
					  // The phrases are written in the order s1 s1 s2 s1 after the tempo token.
					  // For example, s1 "A,1.0" and s2 "B,1.0" give "G 100 A,1.0 A,1.0 B,1.0
					  // A,1.0".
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
   
		   		// Song reads the file written just above by name, so the file name here and in the
		   		// writer must stay the same.
		   		Song song1 = new Song("outputTest.txt"); 
				Player player1 = new Player(song1);

				try 
				{  
					player1.play();
					// The label changes to "Song Generated" only if play returns without an
					// exception.
					infoPanelLabel.setText("Song Generated");
				}                

				catch (Exception ex) 
				{
					System.out.println("Oops, got exception! " + ex.getMessage());
					ex.printStackTrace();
				} 
                            }

                           generateButton.setEnabled(true);
                           saveButton.setEnabled(true);
                         
        }

        public void saveOutput()
        {
                   		// Rebuilds the song from outputTest.txt, so saving exports the most
                   		// recently generated song. It plays that song again before writing
                   		// output.mid, and the MIDI is written only if play returns without an
                   		// exception.
                   		Song song1 = new Song("outputTest.txt"); 
				Player player1 = new Player(song1);

				try 
				{  
					player1.play();
					infoLabel.setText("Song Generated");

                                        player1.outputMIDI("output.mid");
                                        infoPanelLabel.setText("Song saved as output.mid");

				}                

				catch (Exception ex) 
				{
					System.out.println("Oops, got exception! " + ex.getMessage());
					ex.printStackTrace();
				}
			
        }
        
	private void aboutApplication() 
	{
		JOptionPane.showMessageDialog(mainFrame,
		"BMB 0.10 by A. Nonymous");   
	}	
        public static void main(String[] args) 
        {
                try 
		{
                  //use the system look and feel
                  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
		} 
		catch (Exception e) 
		{
                }

		// The look and feel is set above, before this constructor builds any component, so every
		// component picks it up. If setting it fails, the default look is kept.
		JSimpleGUI thisClass =  new JSimpleGUI();
		thisClass.setVisible(true);
	}
}
