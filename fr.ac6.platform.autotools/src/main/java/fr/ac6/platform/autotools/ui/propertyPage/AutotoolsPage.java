/*
 * A property page for four autotools settings of a package: three on/off flags and a free-form
 * list of extra autoreconf flags. createContents builds the widgets. initializeContents, which
 * needs those widgets and so must run after it, copies the stored settings into them. performOk
 * writes the widget state back into the setting store's internal map. The flags editor shows one
 * flag per line, and each edit rebuilds a read-only preview that joins them with spaces; the
 * preview text, not the editor text, is what gets saved. Checking the first box disables the
 * controls for the other autoreconf options.
 */
package fr.ac6.platform.autotools.ui.propertyPage;

import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;
import fr.ac6.utils.CommandLineUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AutotoolsPage extends PackagePropertyPage {

	public static final String PAGE_ID = "fr.ac6.platform.autotools.ui.propertyPage.AutotoolsPage";
	public static final String PAGE_TITLE = "Autotools Settings";
	public static final String PAGE_DESCRIPTION = "Autotools options before running configure script";

	private Button doNotAutoreconfButton;
	private Button doNotAclocalButton;
	private Button doAutopointButton;
	
	private Label autoreconfOtherFlagsLabel;
	private Text autoreconfOtherFlagsText; // Editor
	private Text autoreconfOtherFlagsPreview; // Read-only

	/**
	 * Filled by initializeContents from the package's setting store. A field stays null when the
	 * store has no such setting, and performOk then skips it, so this page never adds a setting
	 * that was not already stored.
	 */
	private ISetting doNotAutoreconfSetting;
	private ISetting doNotAclocalSetting;
	private ISetting doAutopointSetting;
	private ISetting autoreconfOtherFlagsSetting;

	// Separator used in the Autotools editor
	public static final char FLAG_EDITOR_SEPARATOR = '\n';

	// Separator used in the preview box
	public static final char FLAG_SEPARATOR = ' ';

	@Override
	public Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.marginHeight = 0;
		compositeLayout.marginWidth = 0;
		composite.setLayout(compositeLayout);
		composite.layout(true, true);

		// Main controls

		doNotAutoreconfButton = new Button(composite, SWT.CHECK);
		doNotAutoreconfButton.setText("Do not regenerate configuration scripts ($DO_NOT_AUTORECONF)");
		doNotAutoreconfButton.setToolTipText("Do not run to update generated configuration files");
		// Only the dependent controls follow the check box; this button and the read-only preview
		// keep their enabled state.
		doNotAutoreconfButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disable the autoreconf options while autoreconf is skipped
				doNotAclocalButton.setEnabled(!doNotAutoreconfButton.getSelection());
				doAutopointButton.setEnabled(!doNotAutoreconfButton.getSelection());
				autoreconfOtherFlagsLabel.setEnabled(!doNotAutoreconfButton.getSelection());
				autoreconfOtherFlagsText.setEnabled(!doNotAutoreconfButton.getSelection());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		doNotAclocalButton = new Button(composite, SWT.CHECK);
		doNotAclocalButton.setText("Do not regenerate aclocal.m4 ($DO_NOT_ACLOCAL)");
		doNotAclocalButton.setToolTipText("Do not generate aclocal.m4 from 'configure.ac' or 'configure.in'");

		doAutopointButton = new Button(composite, SWT.CHECK);
		doAutopointButton.setText("Do autopoint ($DO_AUTOPOINT)");
		doAutopointButton.setToolTipText("Remove the '--exclude=autopoint' option to copy standard gettext infrastructure");

		// Autotools other flags

		autoreconfOtherFlagsLabel = new Label(composite, SWT.LEFT);
		autoreconfOtherFlagsLabel.setFont(composite.getFont());
		autoreconfOtherFlagsLabel.setText("Autoreconf flags option ($autoreconf_other_flags):");
		autoreconfOtherFlagsText = createText(composite,
				SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.RESIZE, null,
				"Autoreconf other flags", new GridData(GridData.FILL, SWT.TOP, true, false));
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		gd.heightHint = 100;
		gd.widthHint = 300;
		autoreconfOtherFlagsText.setLayoutData(gd);
		// Fires on every change, including the setText made by initializeContents, so the preview
		// is rebuilt whenever the editor content is replaced.
		autoreconfOtherFlagsText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updatePreview();
			}
		});

		// Preview box

		Label label = new Label(composite, SWT.LEFT);
		label.setText("Preview:");

		autoreconfOtherFlagsPreview = createText(composite,
				SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.RESIZE | SWT.READ_ONLY, null,
				"Autoreconf other flags", new GridData(GridData.FILL, SWT.TOP, true, false));
		// The system light-shadow colour marks the preview as non-editable, next to the editor
		// above it.
		autoreconfOtherFlagsPreview.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		GridData gdPreview = new GridData(GridData.FILL, GridData.FILL, true, true);
		gdPreview.heightHint = 80;
		gdPreview.widthHint = 300;
		autoreconfOtherFlagsPreview.setLayoutData(gdPreview);

		return composite;
	}

	@Override
	public String getTitle() {
		return PAGE_TITLE;
	}

	@Override
	public String getDescription() {
		return PAGE_DESCRIPTION;
	}

	/**
	 * Each check box is stored as the string "true" or "false", and the setting object is put back
	 * into the internal settings map under the same key used to load it. It always returns true,
	 * so the dialog may close.
	 */
	@Override
	public boolean performOk() {
		// Store the values in the package settings
		if (doNotAutoreconfSetting != null) {
			doNotAutoreconfSetting.setValue(doNotAutoreconfButton.getSelection() ? "true" : "false");
			getPackage().getSettingStore().getMapInternalSettings()
					.put("DO_NOT_AUTORECONF", doNotAutoreconfSetting);
		}
		if (doNotAclocalSetting != null) {
			doNotAclocalSetting.setValue(doNotAclocalButton.getSelection() ? "true" : "false");
			getPackage().getSettingStore().getMapInternalSettings()
					.put("DO_NOT_ACLOCAL", doNotAclocalSetting);
		}
		if (doAutopointSetting != null) {
			doAutopointSetting.setValue(doAutopointButton.getSelection() ? "true" : "false");
			getPackage().getSettingStore().getMapInternalSettings()
					.put("DO_AUTOPOINT", doAutopointSetting);
		}
		if (autoreconfOtherFlagsSetting != null) {
			// The saved value is the space-joined preview, not the editor text. For example,
			// editor lines "-i" and "-f" are saved as "-i -f", with surrounding whitespace
			// trimmed.
			autoreconfOtherFlagsSetting.setValue(autoreconfOtherFlagsPreview.getText().trim());
			getPackage().getSettingStore().getMapInternalSettings()
					.put("autoreconf_other_flags", autoreconfOtherFlagsSetting);
		}
		return true;
	}

	/**
	 * Re-reads the values from the setting store instead of applying fixed defaults; controls
	 * whose setting is absent keep what the user left in them.
	 */
	@Override
	protected void performDefaults() {
		initializeContents();
	}

	/**
	 * Loads the stored autotools settings into the controls
	 */
	public void initializeContents() {
		doNotAutoreconfSetting = getPackage().getSettingStore().getSetting("DO_NOT_AUTORECONF");
		if (doNotAutoreconfSetting != null) {
			// Only the exact lowercase string "true" checks the box; any other value clears it.
			doNotAutoreconfButton.setSelection(doNotAutoreconfSetting.getValue().equals("true"));
			// Disable the autoreconf options while autoreconf is skipped
			if (doNotAutoreconfButton.getSelection()) {
				// The controls are only ever disabled here; when the flag is off, they keep the
				// enabled state set at creation or by the check box listener.
				doNotAclocalButton.setEnabled(false);
				doAutopointButton.setEnabled(false);
				autoreconfOtherFlagsLabel.setEnabled(false);
				autoreconfOtherFlagsText.setEnabled(false);
			}
		}
		doAutopointSetting = getPackage().getSettingStore().getSetting("DO_AUTOPOINT");
		if (doAutopointSetting != null) {
			doAutopointButton.setSelection(doAutopointSetting.getValue().equals("true"));
		}
		doNotAclocalSetting = getPackage().getSettingStore().getSetting("DO_NOT_ACLOCAL");
		if (doNotAclocalSetting != null) {
			doNotAclocalButton.setSelection(doNotAclocalSetting.getValue().equals("true"));
		}
		autoreconfOtherFlagsSetting = getPackage().getSettingStore().getSetting("autoreconf_other_flags");
		if (autoreconfOtherFlagsSetting != null) {
			// The editor gets the stored string split into one argument per line. The preview is
			// then set to the raw stored string, after the editor's setText has already triggered
			// updatePreview. That order makes the preview show the stored value verbatim rather
			// than its re-joined form.
			StringBuilder editBuilder = new StringBuilder();
			String flags = autoreconfOtherFlagsSetting.getValue();
			// Every element returned is followed by a newline; the trailing newline is removed by
			// the trim when the editor text is set.
			String[] flagsArray = CommandLineUtils.argumentsToArrayUnixConfigure(flags);
			for (String flag : flagsArray) {
				editBuilder.append(flag);
				editBuilder.append(FLAG_EDITOR_SEPARATOR);
			}
			// Editor
			autoreconfOtherFlagsText.setText(editBuilder.toString().trim());
			// Read-only preview
			autoreconfOtherFlagsPreview.setText(flags);
		}
	}

	/**
	 * Turns the one-per-line editor content into the single command-line string shown in the
	 * preview. Example: "-i\n--force" is split into "-i" and "--force", each followed by a space,
	 * giving "-i --force " before the trim removes the last space.
	 */
	private void updatePreview() {
		String flags = autoreconfOtherFlagsText.getText();
		String[] flagsArray = CommandLineUtils.argumentsToArrayUnixConfigure(flags);
		StringBuilder previewBuilder = new StringBuilder();
		for (String flag : flagsArray) {
			previewBuilder.append(flag);
			previewBuilder.append(FLAG_SEPARATOR);
		}
		autoreconfOtherFlagsPreview.setText(previewBuilder.toString().trim());
	}
}
