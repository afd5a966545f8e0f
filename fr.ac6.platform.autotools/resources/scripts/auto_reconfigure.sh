#!/bin/sh
# Rebuild the configure scripts using autoreconf, run by the Auto Reconfigure task in the package's folder,
# with the package's settings autoreconf_other_flags, DO_NOT_AUTORECONF, DO_NOT_ACLOCAL and DO_AUTOPOINT.

if [ "$DO_NOT_AUTORECONF" = "true" ]; then
	echo "DO_NOT_AUTORECONF: the configure scripts are not regenerated"
	exit 0
fi

# autoreconf runs the tools named by these variables: 'true' skips one
if [ "$DO_NOT_ACLOCAL" = "true" ]; then
	export ACLOCAL=true
fi
if [ "$DO_AUTOPOINT" != "true" ]; then
	export AUTOPOINT=true
fi

eval "autoreconf --verbose --install --force $autoreconf_other_flags"
