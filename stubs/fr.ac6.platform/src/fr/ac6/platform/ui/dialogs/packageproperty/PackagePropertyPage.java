/* Stand-in for the AC6 platform: the base of the property pages of a package's project. */
package fr.ac6.platform.ui.dialogs.packageproperty;

import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public abstract class PackagePropertyPage extends PropertyPage {

	public IPlatformPackage getPackage() {
		return AbstractPackageFactory.getPackage(Adapters.adapt(getElement(), IProject.class));
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		initializeContents();
	}

	/** Called once the contents are created, to load them */
	public void initializeContents() {
	}

	protected Text createText(Composite parent, int style, String text, String toolTip, Object layoutData) {
		Text result = new Text(parent, style);
		if (text != null) {
			result.setText(text);
		}
		result.setToolTipText(toolTip);
		result.setLayoutData(layoutData);
		return result;
	}
}
