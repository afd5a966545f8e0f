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
	static <T extends Control> List<T> find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				find(child, type, found);
			}
		}
		return found;
	}

	static void click(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void pageEditsAutotoolsSettings() throws Exception {
		AutotoolsPlatformPackage pkg = Packages.create("page", "configure.ac", "AC_INIT([page], [1.0])\n");
		SettingStore settings = pkg.getSettingStore();
		settings.getSetting("autoreconf_other_flags").setValue("-I m4 \"--warnings=all\"");
		pkg.getIProject().open(null);
		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), pkg.getIProject(), AutotoolsPage.PAGE_ID, null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		AutotoolsPage page = (AutotoolsPage) dialog.getSelectedPage();
		List<Button> buttons = find(page.getControl(), Button.class, new ArrayList<Button>());
		List<Text> texts = find(page.getControl(), Text.class, new ArrayList<Text>());
		Text editor = texts.get(0);
		Text preview = texts.get(1);
		assertEquals("-I\nm4\n\"--warnings=all\"", editor.getText());
		assertEquals("-I m4 \"--warnings=all\"", preview.getText());

		editor.setText("--verbose\n-I m4");
		assertEquals("--verbose -I m4", preview.getText());
		buttons.get(0).setSelection(true);
		click(buttons.get(0));
		assertFalse(buttons.get(1).isEnabled());
		assertFalse(buttons.get(2).isEnabled());
		assertFalse(editor.isEnabled());

		assertTrue(page.performOk());
		assertEquals("true", settings.getMapInternalSettings().get("DO_NOT_AUTORECONF").getValue());
		assertEquals("--verbose -I m4", settings.getMapInternalSettings().get("autoreconf_other_flags").getValue());

		buttons.get(0).setSelection(false);
		editor.setText("--force");
		assertEquals("Restore &Defaults", buttons.get(3).getText());
		click(buttons.get(3));
		assertTrue(buttons.get(0).getSelection());
		assertEquals("--verbose\n-I\nm4", editor.getText());
		assertEquals("--verbose -I m4", preview.getText());
		dialog.close();
	}
}
