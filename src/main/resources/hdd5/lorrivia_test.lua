-- Shared HDD5 test program: shows that this drive's programs can be read and run.
print("LorriVia HDD5 is working.")
print("Running from: " .. shell.getRunningProgram())
