import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class NewsgroupDialog extends JDialog
{
    private JLabel				laName;
    private JLabel				laDownload;
    private JLabel				laSearch;
    private JLabel				laFile;
    private JTextField			tfSearch;
    private JTextField			tfFile;
    private JScrollPane			jspNewsgroups;
    private DefaultListModel	dlmNewsgroups;
    JList						jlNewsgroups;
    private JButton				buAddNewsgroup;
    private JButton				buChooseNewsgroup;
    private JButton				buOK;
    private JButton				buCancel;
    private JRadioButton		rbSplit;
    private JRadioButton		rbWhole;
    private JCheckBox			chbFragments;    
    JPopupMenu					jpmNewsgroup;
    String						sClickedNG = null;
    private JobParameters		jpParams = null;
    private JDialog				jdThis;
    private NewsgroupListDialog	nldNewsgroup;
    
    public NewsgroupDialog (Frame f, boolean bModal, JobParameters jpParams)
    {
    	super(f, bModal);
    	this.jpParams = jpParams;
		addWindowListener (new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt) {setVisible(false);}
		} );
		setupGUI();
		pack();
		nldNewsgroup = new NewsgroupListDialog(f, false, this);
		this.jpParams.niNewsgroup = new NewsgroupInfo(null, true, false, false, null, null);
		jdThis = this;
    }

    protected void setupGUI ()
    {
    	Container cp;
    	JPanel jpButtons;
    	GridBagConstraints gbc;
    	//Creo un gruppo per i radio button
		ButtonGroup bgRadioGroup = new ButtonGroup();
		
		//Creo l'istanza dell'handler dellevento per i jbutton
		ButtonHandler bh = new ButtonHandler();
		//Instantiates an Insets object and initializes it to the specified top, left, bottom, and right insets.
    	Insets i = new Insets(5, 5, 5, 5);
		//Returns the contentPane object for this dialog. 
    	cp = getContentPane();
    	//Instantiates a JLabel with the specified text.
    	laName = new JLabel ("Newsgroup Name:");
    	//Instantiates a JLabel with the specified text.
    	laSearch = new JLabel ("Search for:");
    	//Instantiates a JLabel with the specified text.
    	laDownload = new JLabel ("Download:");
    	//Instantiates a JLabel with the specified text.
    	laFile= new JLabel ("File types:");

    	//Instantiates a RadioButton, defining it with the specified text and with the specified initial selection state.
    	rbSplit = new JRadioButton ("Split files", true);
    	rbSplit.setToolTipText("<HTML>Files split between two or more articles</HTML>");
    	//Instantiates a RadioButton, defining it with the specified text and with the specified initial selection state.
    	rbWhole = new JRadioButton ("Whole files", false);
    	rbWhole.setToolTipText("<HTML>Files posted in a single article</HTML>");

    	//Instantiates the defaultListModel.
    	dlmNewsgroups = new DefaultListModel();
    	updateListModel();
    	//Instantiates the JList and displays the values of dlmNewsgroup in the JList.
    	jlNewsgroups = new JList (dlmNewsgroups);
		//Is the selection mode for the list.
    	jlNewsgroups.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	jlNewsgroups.setToolTipText("<HTML>Select the newsgroups from which you want to download files using this list</HTML>");
    	//Creates a scrollPane to display the contents of the
    	//specified component.
    	jspNewsgroups = new JScrollPane(jlNewsgroups);
    	//The "visible row count" property, which specifies the
    	//number of rows visible in the list.
    	jlNewsgroups.setVisibleRowCount(3);

    	//Instantiates a newPopUMenu
		jpmNewsgroup = new JPopupMenu();
		//Instantiates a JMenuItem with the specified String.
		JMenuItem jmiNewsgroup = new JMenuItem("View articles in this newsgroup");
		jmiNewsgroup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				nldNewsgroup.showArticles(sClickedNG);
			}
		});
		//adds the JMenuItem to the PopUpMenu
		jpmNewsgroup.add(jmiNewsgroup);
		//Adds a MouseListener to the JList.
		jlNewsgroups.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
					//Returns whether the Shift modifier is down on this event.
				if(e.isShiftDown() || e.isPopupTrigger())
				{
					System.out.println("Popup trigger!");
					Point p = e.getPoint();
					int index = jlNewsgroups.locationToIndex(p);
					if ( index >= 0)
					{
						//Print on console.
						System.out.println("Index of newsgroup list: " + index);
						//Saves the selected Element in a variable.
						sClickedNG = (String) jlNewsgroups.getModel().getElementAt(index);
						System.out.println("Selected: " + sClickedNG);
						System.out.println("X: " + e.getX() + ", Y: " + e.getY());
						//Produces the popUpMenu in the clicked position of the component.
						jpmNewsgroup.show(jlNewsgroups, e.getX(), e.getY());
					}//end if
				} //end if
				else
				{
					System.out.println("No popup trigger!");
				}
			}//end mouseClicked()
			//The platform's popup trigger comes with a press or a release, never with a click.
			public void mousePressed(MouseEvent e)
			{
				if(e.isPopupTrigger())
					mouseClicked(e);
			}
			public void mouseReleased(MouseEvent e)
			{
				mousePressed(e);
			}
		});//end MouseAdapter(). MouseListener

		//Is a lightweight control with the ability to
		//edit a single line of text.
    	//param	24: the number of columns to use to calculate 
		//the preferred width >= 0; if columns is set to 
		//zero, the preferred width will be whatever 
		//naturally results from the component implementation
    	tfSearch = new JTextField (24);
    	tfSearch.setToolTipText("<HTML>Type search terms here using a comma separated list<BR>(empty field means any file)</HTML>");

    	//Sizes the scroll pane to the width of the text field and three times its height.
		jspNewsgroups.setPreferredSize(new Dimension((int) tfSearch.getPreferredSize().getWidth(), 3 * (int)tfSearch.getPreferredSize().getHeight()));
		jspNewsgroups.setMaximumSize(new Dimension((int) tfSearch.getPreferredSize().getWidth(), 3 * (int)tfSearch.getPreferredSize().getHeight()));
		
		//Is a lightweight control with the ability to
		//edit a single line of text.
		//param	24: the number of columns to use to calculate 
		//the preferred width >= 0; if columns is set to 
		//zero, the preferred width will be whatever 
		//naturally results from the component implementation
		tfFile = new JTextField (24);
    	tfFile.setToolTipText("<HTML>Type file extensions here using a comma separated list<BR>(empty field means any file)</HTML>");
    	//Has been added to the ButtonGroup. If necessary, selecting one button will deselect all other buttons in the group.
    	bgRadioGroup.add(rbSplit);
    	//adds the radioButton to the radioButtn group. Selecting only one of the two components at the same time.
    	bgRadioGroup.add(rbWhole);
    	//Instantiates a JCheckBox with the specified text.
    	chbFragments = new JCheckBox ("Download fragments of corrupt files");
    	chbFragments.setToolTipText("<HTML>Check this box if you want to download single fragments<BR>of a split file which is missing some of its parts</HTML>");
    	//Instantiate a JButton.
    	buOK = new JButton ("OK");
    	//Instantiate a ButtonCancel
    	buCancel = new JButton ("Cancel");
    	//The Button, whith which you can add new Newsgroup
    	buAddNewsgroup = new JButton ("Add another newsgroup...");
    	buAddNewsgroup.setToolTipText("<HTML>Click here to add another newsgroup to the list above</HTML>");
    	//The Button, with which you can choose the newsgroups available on the server
    	buChooseNewsgroup = new JButton ("Choose newsgroup...");
    	buChooseNewsgroup.setToolTipText("<HTML>Click here to choose newsgroups available on the selected server</HTML>");
    	//Adds the button and the event which the action will do, in the buAddNewsgroup Button.
    	buAddNewsgroup.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent ae)
    		{
    			//Shows a dialog box, enabling you to input a new newsgroup.
    			String sNewNewsgroup = JOptionPane.showInputDialog(jdThis, "Please type newsgroup name below:", "Add newsgroup name",JOptionPane.QUESTION_MESSAGE);
    			//Adds newsgroup element to the list of newz
    			addNotPresent(sNewNewsgroup);
    		}
    	});
    	//Adds the button and the event which the action will do, in the buChooseNewsgroup Button.
    	buChooseNewsgroup.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent ae)
    		{
    			//Shows the chooseNewsgroup Dialog
				nldNewsgroup.show();
			}
    	});
    	//Sets the layout manager for this container.
		//In this case this Component has a
		//"GridBagLayout".
    	cp.setLayout (new GridBagLayout());
		//Sets this dialog box's title to title specified by argument.
		//args: the string to display
		//in the dialog box's title bar
    	setTitle ("Newsgroup parameters");

		//An instance os a GridBagConstraints is a
		//description of the layout of a component.
    	gbc = new GridBagConstraints();
		//Specifies the external padding of a component.
    	gbc.insets = i;
		//First column.
    	gbc.gridx = 0;
		//First row.
    	gbc.gridy = 0;
		//Defines the placement rule of an
		//component in the cell or cells to wich it applies.
    	gbc.anchor = GridBagConstraints.NORTHWEST;
		//Adds the jLb name to the container.
    	cp.add (laName, gbc);

		//Second column.
    	gbc.gridx = 1;
		//First row.
    	gbc.gridy = 0;
		//Takes the extra horizontal space.
    	gbc.weightx = 1.0;
		//Has the y weight of the component of 1.
    	gbc.weighty = 1.0;
		//Defines the placement rule of an
		//component in the cell or cells to wich it applies.
    	gbc.anchor = GridBagConstraints.CENTER;
		//Resized in both directions.
    	gbc.fill   = GridBagConstraints.BOTH;
		//Adds the scrollPane of the newsgroups to the Container.
    	cp.add(jspNewsgroups, gbc);

		//Second column.
    	gbc.gridx = 1;
		//Second row.
    	gbc.gridy = 1;
		//No extra vertical space.
    	gbc.weighty = 0.0;
		//Resized horizontally.
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.anchor = GridBagConstraints.CENTER;
		//Adds the button to the Component.
    	cp.add (buAddNewsgroup, gbc);

		//Second column.
    	gbc.gridx = 1;
		//Third row.
    	gbc.gridy = 2;
		//Resized horizontally.
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.anchor = GridBagConstraints.CENTER;
		//Adds the button to the Container.
    	cp.add (buChooseNewsgroup, gbc);

		//first column position
    	gbc.gridx = 0;
		//Fourth row.
    	gbc.gridy = 3;
		//Adds no extra weight to the element.
    	gbc.weightx = 0.0;
		//Not resized.
    	gbc.fill = GridBagConstraints.NONE;
		//Anchored to the west.
		gbc.anchor = GridBagConstraints.WEST;
		//Adds the label to the Container.
    	cp.add (laSearch, gbc);

		//Second column.
    	gbc.gridx = 1;
		//Fourth row.
    	gbc.gridy = 3;
		//extra weight 
    	gbc.weightx = 1.0;
    	gbc.anchor = GridBagConstraints.CENTER;
		//Resized horizontally.
    	gbc.fill = GridBagConstraints.HORIZONTAL;
		//Adds the text field to the Container.
    	cp.add (tfSearch, gbc);

		//First column.
    	gbc.gridx = 0;
		//Fifth row.
    	gbc.gridy = 4;
		//No extra horizontal space.
    	gbc.weightx = 0.0;
		//Anchored to the west.
    	gbc.anchor = GridBagConstraints.WEST;
		//adds the element to the Container.
    	cp.add (laFile, gbc);

		//Second column.
    	gbc.gridx = 1;
		//Fifth row.
    	gbc.gridy = 4;
		//has a one horizontal weight.
    	gbc.weightx = 1.0;
		//is positioned with an anchor in the center.
    	gbc.anchor = GridBagConstraints.CENTER;
		//adds component to in the container.
    	cp.add (tfFile, gbc);

		//First column.
    	gbc.gridx = 0;
		//Sixth row.
    	gbc.gridy = 5;
		//has no weight in the horizontal direction.
    	gbc.weightx = 0.0;
		//Anchored to the west.
    	gbc.anchor = GridBagConstraints.WEST;
		//adds component to container.
    	cp.add (laDownload, gbc);

		//Second column.
    	gbc.gridx = 1;
		//Sixth row.
    	gbc.gridy = 5;
		//it is positionated with anchor in the west.
    	gbc.anchor = GridBagConstraints.WEST;
		//adds the element to container.
		cp.add (rbSplit, gbc);
    	
    	gbc.gridx = 1;
		//Seventh row.
    	gbc.gridy = 6;
		//anchor to the west
    	gbc.anchor = GridBagConstraints.WEST;
		//adds rb's to the container.
    	cp.add (rbWhole, gbc);
		
    	gbc.gridx = 1;
		//Eighth row.
    	gbc.gridy = 7;
    	//its postion is defined from an anchor point in the west.
    	gbc.anchor = GridBagConstraints.WEST;
		//Adds the checkBox to the contents.
		cp.add (chbFragments, gbc);

		//Panel holding the OK and Cancel buttons.
		jpButtons = new JPanel();
		//Lays out the buttons horizontally.
    	jpButtons.setLayout (new BoxLayout(jpButtons, BoxLayout.X_AXIS));
		//Adds the button of Ok to the panel.
    	jpButtons.add(buOK);
		//Fixed horizontal spacing between the buttons.
    	jpButtons.add (Box.createRigidArea(new Dimension(5,0)));
		//adds the button cancel to the panel
		jpButtons.add(buCancel);

		//new GridBagConstraints created
		gbc = new GridBagConstraints();
		//Spans two columns.
    	gbc.gridwidth = 2;
		//First column.
    	gbc.gridx = 0;
		//Ninth row.
    	gbc.gridy = 8;
		//Anchored to the center.
    	gbc.anchor = GridBagConstraints.CENTER;
		//has a padding of 10.
    	gbc.insets = new Insets(10, 10, 10, 10);
		//Adds the new element to the Container.
		cp.add (jpButtons, gbc);
		//the buttom has a Size that is set as preferred size, depending on the size of the buCancel button.
    	buOK.setPreferredSize(buCancel.getPreferredSize());
		//the maximum size of the buOK button is set as Maximum size of the buttonCancel button.
    	buOK.setMaximumSize(buCancel.getMaximumSize());
		//Adds an action listener to the buOK, which whose function is described in the bh definition.
    	buOK.addActionListener(bh);
		//Adds an action listener to the buCancel, which whose function is described in the bh definition as well.
		buCancel.addActionListener(bh);
    }//end of setupGUI.

    // addNotPresent(String) - void
    // Aggiunge la stringa specificata alla lista se, e solo se, non è gia presente
    public void addNotPresent (String sName)
    {
    	if (sName == null || "".equals(sName)) return;
    	if (!dlmNewsgroups.contains(sName))
    		dlmNewsgroups.addElement(sName);
    }

    // addAndSelect(String) - void
    // Seleziona un elemento specificato della lista e, in caso non sia gia presente, lo aggiunge
    public void addAndSelect (String sName)
    {
    	int iIndex;
    	
    	addNotPresent(sName);
    	iIndex = dlmNewsgroups.indexOf(sName);
    	jlNewsgroups.addSelectionInterval(iIndex, iIndex);
    }

    // getServerName() - String
    // Restituisce il nome del server correntemente selezionato
    public String getServerName ()
    {
    	return jpParams.siServer.sServerName;
    }

    // getWorkingDir() - String
    // Restituisce il percorso della directory di lavoro correntemente selezionata
    public String getWorkingDir ()
    {
    	String sDir = jpParams.diDir.sWorkingDir;
    	
    	if (sDir != null)
    		return sDir;
    	return System.getProperty("user.dir");
    }

    // isDefaultWorkingDir() - boolean
    // Dice all'interessato se la directory di lavoro correntemente scelta è quella default
    public boolean isDefaultWorkingDir ()
    {
    	return (jpParams.diDir.sWorkingDir == null);
    }

    // getServerInfo() - ServerInfo
    // Restituisce un oggetto contenente le informazioni sul server correntemente selezionato
    public ServerInfo getServerInfo ()
    {
    	return jpParams.siServer;
    }

    // addSearchTerm(String) - void
    // Aggiunge una stringa da ricercare al campo di testo dei pattern di ricerca
    public void addSearchTerm (String sTerm)
    {
    	String sOrig = tfSearch.getText();
    	
    	if ((sTerm == null) || (sTerm.equals("")))
    		return;
    	sTerm = sTerm.toLowerCase();
    	if ((sOrig != null) && (!sOrig.equals("")))
    	{
    		if (sOrig.indexOf(sTerm) == -1)
    			tfSearch.setText(sOrig + "," + sTerm);
    	}
    	else
    		tfSearch.setText(sTerm);
    }

    // updateListModel() - void
    // Memorizza nella lista in memoria i nomi dei newsgroup per i quali è disponibile un indice
    private void updateListModel()
    {   
    	String[] saList = getGroups();
    	
    	if (saList == null) return;
    	for(int i = 0; i < saList.length; i++)
    		if (!dlmNewsgroups.contains(saList[i]))
    			dlmNewsgroups.addElement(saList[i]);
    }


    // getGroups() - String[]
    // Restituisce l'array contenente i nomi dei newsgroup per i quali è disponibile un indice
    private String[] getGroups ()
    {
    	String sDir = jpParams.diDir.sWorkingDir;
    	File fList;
    	
    	if ((sDir != null) && (!"".equals(sDir)))
    	{
    		fList = new File(sDir + File.separator + jpParams.siServer.sServerName);
    		String[] saList = fList.list(new FileNameExtensionFilter("list"));
    		if (saList != null)
    		{
	    		for(int i = 0; i < saList.length; i ++)
	    			saList[i] = saList[i].substring(0, saList[i].length() - 5);
    		}
    		return saList;
    	}
    	if (jpParams.siServer.sServerName != null)
    	{
    		fList = new File(System.getProperty("user.dir") + File.separator + jpParams.siServer.sServerName);
    		return fList.list(new DirFilter());
    	}
    	return null;
    }

    // getNewsgroupInfo() - NewsgroupInfo
    // Restituisce un oggetto contenente le informazioni dei newsgroup correntemente selezionati
    public NewsgroupInfo getNewsgroupInfo ()
    {
    	return jpParams.niNewsgroup; 
    }

    // show() - void
    // Fa centrare correttamente il pannello quando viene visualizzato
    public void show ()
    {
    	WindowPlacer.centerChildOverParent (this, getParent());
    	updateListModel();
    	super.show();
    }

    // restore() - void
    // Riporta il pannello allo stato in cui si trovava prima dell'ultima visualizzazione dello stesso
    private void restore ()
    {
    	setSelectedNewsgroups(jpParams.niNewsgroup.saNewsgroupName);
    	tfSearch.setText (jpParams.niNewsgroup.sSearchString);
    	tfFile.setText (jpParams.niNewsgroup.sFileTypes);
		rbSplit.setSelected (jpParams.niNewsgroup.bSplitFiles);
		rbWhole.setSelected (jpParams.niNewsgroup.bWholeFiles);
		chbFragments.setSelected (jpParams.niNewsgroup.bDownloadFragments);
    }

    // getSelectedNewsgroups() - String[]
    // Restituisce un array contenente i nomi dei newsgroup correntemente selezionati
    private String[] getSelectedNewsgroups ()
    {
    	int i;
    	Object[] oaList;
    	String[] saList;
    	
    	oaList = jlNewsgroups.getSelectedValues();
    	saList = new String[oaList.length];
    	for(i = 0; i < oaList.length; i++)
    		saList[i] = (String) oaList[i];
    	return saList;
    }

    // setSelectedNewsgroups(String[]) - void
    // Seleziona i newsgroup specificati, deselezionando gli altri
    private void setSelectedNewsgroups (String[] saNewsgroups)
    {
    	int i;
    	int[] iaPositions;
    	
    	jlNewsgroups.clearSelection();
		if (saNewsgroups == null) return;
		iaPositions = new int[saNewsgroups.length];
		for(i = 0; i < saNewsgroups.length; i++)
			iaPositions[i] = dlmNewsgroups.indexOf(saNewsgroups[i]);
		jlNewsgroups.setSelectedIndices(iaPositions);
    }
    
    // ButtonHandler - classe innestata implementante ActionListener
    // Definisce l'handler d'evento per i bottoni OK e Cancella
    class ButtonHandler implements ActionListener
    {
    	public void actionPerformed (ActionEvent evt)
    	{
    		JButton jbButton;
    		String saList[] = getSelectedNewsgroups();
    		
    		jbButton = (JButton) evt.getSource();
    		if (jbButton == buCancel)
    		{
    			restore();
    			setVisible(false);
    			return;
    		}
    		if ((saList == null) || (saList.length == 0))
    		{
    			JOptionPane.showMessageDialog(jdThis, "You should select at least one newsgroup!", "Newsgroup parameters - Error!", JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    		if (jbButton == buOK)
			{
    			jpParams.niNewsgroup = new NewsgroupInfo(saList, rbSplit.isSelected(), rbWhole.isSelected(), chbFragments.isSelected(), tfSearch.getText(), tfFile.getText());
			}
			setVisible(false);
    	}
    }
}
