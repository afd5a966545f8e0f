/*
 * Drives the Autotools property page through its widgets. open shows the page in the workbench
 * Properties dialog for the package's project. find collects widgets depth-first so the test can
 * pick them by position. The test edits the flags, checks the first box, applies the change, then
 * restores defaults, checking the preview and the package settings each time. The positions used
 * depend on the page's widget order: check boxes 0 to 2, Restore Defaults at 3, the editor as text
 * 0 and the preview as text 1.
 */
package fr.ac6.platform.autotools.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.autotools.core.AutotoolsPlatformPackage;
import fr.ac6.platform.autotools.ui.propertyPage.AutotoolsPage;
import fr.ac6.platform.core.settings.SettingStore;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

public class AutotoolsPageTest {

	/** The controls of that type under a control, in order */
	static <T extends Control> List<T> find(Control control, Class<T> type) {
		// Pre-order: a matching Composite comes before its matching children.
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	/** Opens the page on the package's project as a user does, through the workbench's Properties dialog */
	static AutotoolsPage open(AutotoolsPlatformPackage pkg) throws Exception {
		// The factory leaves the project closed, as AutotoolsPackageTest shows, so it is opened
		// before the dialog is made on it.
		pkg.getIProject().open(null);
		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), pkg.getIProject(), AutotoolsPage.PAGE_ID, null, null);
		// Without blocking, open returns at once and the test keeps control; the caller must close
		// the shell itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// PAGE_ID was passed as the page to show, so the selected page is the Autotools page.
		return (AutotoolsPage) dialog.getSelectedPage();
	}

	@Test
	public void pageEditsAutotoolsSettings() throws Exception {
		AutotoolsPlatformPackage pkg = Packages.create("page", "configure.ac", "AC_INIT([page], [1.0])\n");
		SettingStore settings = pkg.getSettingStore();
		// Set before open so the page loads it; the editor shows one argument per line with quotes
		// kept, and the preview joins them with spaces.
		settings.getSetting("autoreconf_other_flags").setValue("-I m4 \"--warnings=all\"");
		AutotoolsPage page = open(pkg);
		List<Button> buttons = find(page.getControl(), Button.class);
		List<Text> texts = find(page.getControl(), Text.class);
		Text editor = texts.get(0);
		Text preview = texts.get(1);
		assertEquals("-I\nm4\n\"--warnings=all\"", editor.getText());
		assertEquals("-I m4 \"--warnings=all\"", preview.getText());

		// The preview follows the editor before anything is applied: "--verbose\n-I m4" shows as
		// "--verbose -I m4".
		editor.setText("--verbose\n-I m4");
		assertEquals("--verbose -I m4", preview.getText());
		buttons.get(0).setSelection(true);
		// setSelection fires no event, so the listener is notified by hand; checking the first box
		// disables the other two boxes and the editor.
		buttons.get(0).notifyListeners(SWT.Selection, new Event());
		assertFalse(buttons.get(1).isEnabled());
		assertFalse(buttons.get(2).isEnabled());
		assertFalse(editor.isEnabled());

		// The flags are stored in the preview's one-line form.
		assertTrue(page.performOk());
		assertEquals("true", settings.getMapInternalSettings().get("DO_NOT_AUTORECONF").getValue());
		assertEquals("--verbose -I m4", settings.getMapInternalSettings().get("autoreconf_other_flags").getValue());

		// These unsaved changes are dropped by Restore Defaults, which brings back the stored
		// values, not the page's first ones. The stored "--verbose -I m4" now splits into three
		// lines, since -I and m4 were saved on one line.
		buttons.get(0).setSelection(false);
		editor.setText("--force");
		assertEquals("Restore &Defaults", buttons.get(3).getText());
		buttons.get(3).notifyListeners(SWT.Selection, new Event());
		assertTrue(buttons.get(0).getSelection());
		assertEquals("--verbose\n-I\nm4", editor.getText());
		assertEquals("--verbose -I m4", preview.getText());
		// The dialog doesn't block, so the test closes it.
		page.getShell().close();
	}
}
