/*
 * Treats the path in the name field as a directory and maps the File API onto java.io.File. It
 * copies a file or a whole tree into a target directory, creates one level or every missing level,
 * sums disk use, lists entries filtered by base name and extension, and removes a directory with
 * or without its contents. Recursive work descends through java.io.File listings or through a new
 * DirectoryFile for each subdirectory. The stream calls only check accessMode against -1, open
 * always throws, and chmod and the attribute setters only log that they are unsupported.
 */
package com.dalrenia.forte.framework;

import java.io.FileFilter;

public class DirectoryFile extends File {
    
    /**
     * Both chmod overloads only log the operation as unsupported and change nothing on disk.
     */
    @Override
    public void chmod(int mode_owner, int mode_group, int mode_system, int mode_world) {
        // the java not supporting 'chmod'
        logUnsupportedOperation(DirectoryFile.class, "Chmod");
    }
    
    @Override
    public void chmod(int mode_owner, int mode_group, int mode_system, int mode_world, int replacePolicy) {
        // the java not supporting 'chmod'
        logUnsupportedOperation(DirectoryFile.class, "Chmod");
    }
    
    /**
     * Checks run in this order: null target, missing source, then an unreadable source or an
     * existing target that cannot be written. After that it copies only when the source is a
     * regular file and the target is an existing directory; in every other case it returns without
     * changing anything.
     */
    @Override
    public void copyFile(File target){
        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        java.io.File jfS = new java.io.File(name);
        java.io.File jfT = new java.io.File(target.name);
        
        if (!jfS.exists()) {
            String msg = "No such file or directory, accessing '" + name + "'";
            throw  FileResourceException.getNoSuchFileException(msg);
        }
        if (!jfS.canRead() || (jfT.exists() && !jfT.canWrite())) {
            throw FileResourceException.getNoPermissionException("Permission denied");
        }
        if (jfT.exists() && jfT.isDirectory() && jfS.isFile()) {
            copyFileDataIntoDir(jfS, jfT);
        }
        
        
    }
    
    /**
     * Unlike the one-argument overload, this creates a missing target with a single-level mkdir,
     * so a target whose parent is missing stays absent and nothing is copied. A directory source
     * is recreated by its own name inside the target: source /a/src with target /b gives /b/src.
     */
    public void copyFile(File target, boolean isRecursive){
        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        java.io.File jfS = new java.io.File(name);
        java.io.File jfT = new java.io.File(target.name);
        
        if(!jfS.exists()){
            throw FileResourceException.getNoSuchFileException("No such file or directory, accessing '" + name + "'");
        }
        if(!jfS.canRead() || (jfT.exists() && !jfT.canWrite())){
            throw FileResourceException.getNoPermissionException("Permission denied");
        }
        
        if (!jfT.exists()) {
            jfT.mkdir();
        }
        
        if (jfT.exists() && jfT.isDirectory()) {
            // copy files into target
            if (jfS.isFile()) {
                copyFileDataIntoDir(jfS, jfT);
            } else {
                // copy subDir into targetDir;
                String newSubDirName = jfT.getAbsolutePath() + java.io.File.separator + jfS.getName();
                // Without isRecursive only the empty directory is made; none of the source's
                // contents go with it.
                java.io.File newSubDir = new java.io.File(newSubDirName);
                newSubDir.mkdir();
                if (isRecursive) {
                    copyDirDataIntoDir(jfS, newSubDir);
                }
            }
        }
    }
    
    /**
     * only for copyFile(), jfT is a dir without checking.
     */
    private void copyDirDataIntoDir(
            java.io.File jfS, 
            java.io.File jfT) {
        
        // Mirrors the tree depth-first: regular files go straight into jfT, and each subdirectory
        // is recreated under jfT with the same name and filled by a recursive call. So src/a.txt
        // and src/sub/b.txt land as jfT/a.txt and jfT/sub/b.txt, and entries that are neither file
        // nor directory are skipped.
        java.io.File [] files = jfS.listFiles();
        for (int i = 0; i < files.length; i++) {
            if(files[i].isFile()){
                copyFileDataIntoDir(files[i], jfT);
            } else if (files[i].isDirectory()) {
                String fileName = files[i].getName();
                String newSubDirName = jfT.getAbsolutePath() + java.io.File.separator + fileName;
                java.io.File newSubDir = new java.io.File(newSubDirName);
                newSubDir.mkdir();
                copyDirDataIntoDir(files[i], newSubDir);
            }
        }
    }
    
    /**
     * Throws if anything, file or directory, already exists at the path. With recursive set,
     * mkdirs builds every missing ancestor; otherwise the parent of the absolute path must already
     * exist, so creating x/y/z throws when x/y is missing.
     */
    public void createDirectory(boolean recursive) {
        java.io.File thisDir = new java.io.File(name);
        
        if(thisDir.exists()){
            throw FileResourceException.getDirectoryExistsException("Directory with that name exists.");
        }
        if(recursive){
            // recursively create dir which does not exist;
            thisDir.mkdirs();
        } else {
            // just create one level dir;
            boolean ParentDirPresent = thisDir.getAbsoluteFile().getParentFile().exists();
            if (!ParentDirPresent) {
                String msg = "No such file or directory, attempting to create" 
                        + thisDir.getAbsolutePath() + '.';
                throw FileResourceException.getNoSuchFileException(msg);
            }
            thisDir.mkdir();
        }
    }
    
    /**
     * flush and the other stream methods below throw when accessMode is -1; for any other mode
     * they do no I/O and return 0, or null in the case of readSerialized.
     */
    @Override
    public int flush(){
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidStateException("File '" + this.name + "' is not open for writing.");
        }
        
        
        return 0;
    }
    
    /**
     * Sums whole kilobytes truncated separately for each file, so a 1500-byte file and a 900-byte
     * file add 1 + 0 = 1, not 2. Subdirectories count only when recursive is true, through a new
     * DirectoryFile given the subdirectory's absolute path; a path that is not an existing
     * directory throws.
     */
    public int getDiskUsage(boolean recursive) {
        /*
         * a folder(dir) is a java.io.File; we sum the sizes (in KB) of all files under this dir
         */
        java.io.File thisDir = new java.io.File(name);
        if(!thisDir.isDirectory()){
            throw FileResourceException.getNoSuchFileException("The system cannot find the path specified., accessing '" + name + "'");
        }
        
        int size = 0;
        java.io.File [] files = thisDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                int fileLen = (int)(files[i].length() / 1024);
                size += fileLen;
            }
            if (recursive && files[i].isDirectory()) {
                DirectoryFile thisFile = new DirectoryFile();
                thisFile.setLocalName(files[i].getAbsolutePath());
                size += thisFile.getDiskUsage(true);
            }
        }
        return size;
    }
    
    /**
     * Chooses the flag pair passed to the two-flag super overload: true maps to (true, false),
     * false to (false, true).
     */
    public TextData getLocalName(boolean withDirectory) {
        if(withDirectory){
            return super.getLocalName(true, false);
        } else {
            return super.getLocalName(false, true);
        }
    }
    
    /**
     * Matching splits each entry name at its last dot, after both arguments are trimmed. The
     * prefix must equal the whole part before the dot and the suffix the whole part after it. For
     * report.tar.gz, prefix report.tar with suffix gz matches, but prefix report does not. Once
     * either argument is non-null, names without a dot are excluded; with both null, every entry
     * is returned, directories included.
     */
    public Array listFiles(TextData prefix, TextData suffix) {
        java.io.File thisDir = new java.io.File(name);
        // A missing path and a path naming a regular file fail with different exception kinds.
        if (!thisDir.exists()) {
            String msg = "The system cannot find the path specified.," 
                    + 13
                    +"accessing '" + thisDir.getAbsolutePath()+ '\'';
            throw FileResourceException.getDiskReadException(msg);
        }
        if (thisDir.isFile()) {
            String msg = "The path specified is not a directory.,"
                    + 13
                    +"accessing '" + thisDir.getAbsolutePath() + '\'';
            throw FileResourceException.getInvalidModeException(msg);
        }
        
        final String p = (prefix==null) ? null : prefix.getValue().trim();
        final String s = (suffix==null) ? null : suffix.getValue().trim();
        
        java.io.File [] validFiles = null;
        if(p==null && s!=null){
            validFiles = thisDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(java.io.File pathname) {
                    String filename = pathname.getName();
                    int idx = filename.lastIndexOf('.');
                    return (idx>-1) && filename.substring(idx+1).equals(s);
                }
            });
        } else if (p!=null && s==null) {
            validFiles = thisDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(java.io.File pathname) {
                    String filename = pathname.getName();
                    int idx = filename.lastIndexOf('.');
                    return (idx>-1) && filename.substring(0, idx).equals(p);
                }
            });
        } else if (p!=null && s!=null) {
            validFiles = thisDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(java.io.File pathname) {
                    String filename = pathname.getName();
                    int idx = filename.lastIndexOf('.');
                    return (idx>-1)
                            && filename.substring(0, idx).equals(p)
                            && filename.substring(idx+1).equals(s);
                }
            });
        } else { // p==null && s==null;
            validFiles = thisDir.listFiles();
        }
        
        String absPath = thisDir.getAbsolutePath();
        // Each match becomes a plain File, not a DirectoryFile. Its name is this directory's
        // absolute path, the separator and the entry name, in the order listFiles returned them.
        Array retListOfFiles = new Array(new ClassType(File.class));
        
        for (int i = 0; i < validFiles.length; i++) {
            java.io.File validFile = validFiles[i];
            File newFile = new File();
            newFile.setLocalName(absPath + java.io.File.separator + validFile.getName());
            retListOfFiles.appendRow(newFile);
        }
        return retListOfFiles;
    }
    
    @Override
    public int open() { // AccessMode: READ, isBinary: FALSE;
        return open(1, false);
    }
    
    @Override
    public int open(int accessMode, boolean isBinary) {
        String accessModeStr = null;
        if(accessMode == 1){
            accessModeStr = "r";
        } else if(accessMode == 2){
            accessModeStr = "w+";
        }
        throw FileResourceException.getNoPermissionException(
                ("Permisssion denied, opening '"
                + name) 
                + "' with mode "
                + '\''
                + accessModeStr 
                + (isBinary ? "b" : "")
                + '\'');
    }
    
    @Override
    public int position() {
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("File " + this.name + " is not open");
        }

        return 0;
    }
    
    /**
     * The null target is checked before the mode, so a null target on an unopened directory
     * reports the nil operand rather than the mode error.
     */
    @Override
    public int readBinary(BinaryData target, int length) {
        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("Stream " + this.name 
                + " not open with the SP_AM_READ mode for " 
                + "the SeekStream.ReadBinary method.");
        }
        
        
        return 0;
    }
    
    @Override
    public int readLine(TextData target, boolean includeEOL){
        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("File '" + this.name + "' is not open for reading");
        }
        
        
        
        return 0;
    }
    
    @Override
    public Object readSerialized() {
        if (this.accessMode == -1) {
            throw FileResourceException
                .getInvalidModeException("The Stream.ReadSerialized method may not be invoked on a "
                + "qqos_DirectoryFile stream (Name = " 
                + this.name 
                + " which was opened with isBinary = FALSE.");
        }
        
        return null;
    }
    
    @Override
    public int readText(TextData target, int length){
        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("File '" + this.name + "' is not open for reading");
        }
        
        return 0;
    }
    
    @Override
    public void remove() {
        remove(false);        
    }
    
    /**
     * A path naming a regular file is refused either way: with a protection exception when not
     * recursive and a no-such-file exception when recursive.
     */
    @Override
    public void remove(boolean isRecursive) {
        java.io.File thisDir = new java.io.File(name);
        
        if (thisDir.isFile()) {
            if (!isRecursive) {
                throw FileResourceException
                    .getFileProtectionException("Invalid argument, attempting to remove '" + this.name + "'");
            } else{
                throw FileResourceException
                    .getNoSuchFileException("The system cannot find the path specified.,accessing '" + this.name + "'");
            }
        }
        
        if(!isRecursive) {
            // delete succeeds only on an empty directory, so one with contents is refused, as
            // File.remove does.
            String[] contents = thisDir.list();
            // A null listing, as for a path that does not exist, passes this check and goes on to
            // delete.
            if (contents != null && contents.length != 0) {
                throw FileResourceException.getDirectoryNotEmptyException(name);
            }
            thisDir.delete(); // just remove this dir.
        } else {
            // Depth-first: regular files are deleted directly, and every other entry is removed
            // through a new DirectoryFile with recursive true. The directory itself is deleted
            // last, after its contents.
            java.io.File[] contents = thisDir.listFiles();
            if (contents == null) {
                throw FileResourceException
                    .getNoSuchFileException("The system cannot find the path specified.,accessing '" + this.name + "'");
            }
            for (int i = 0; i < contents.length; i++) {
                if (contents[i].isFile()) {
                    contents[i].delete();
                } else {
                    DirectoryFile dir = new DirectoryFile();
                    dir.setLocalName(contents[i].getAbsolutePath());
                    dir.remove(true);
                }
            }
            thisDir.delete();
        }
    }
    
    @Override
    public int seek(int position, int refPoint) {
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("File '" + this.name + "' is not open");
        }
        
        return 0;
    }
    
    @Override
    public void setFileAttribute(int fileAttribute, boolean value) {
        logUnsupportedOperation(DirectoryFile.class, "SetFileAttribute");
    }
    
    @Override
    public void setFileAttribute(int fileAttribute, String value) {
        logUnsupportedOperation(DirectoryFile.class, "SetFileAttribute");
    }
    
    @Override
    public void setFileAttribute(int fileAttribute, int value) {
        logUnsupportedOperation(DirectoryFile.class, "SetFileAttribute");
    }
    
    @Override
    public int writeBinary(BinaryData source, int length) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("Stream " + this.name 
                    + " not open with the SP_AM_WRITE mode for " 
                    + "the SeekStream.WriteBinary method.");
        }
        return 0;
    }
    
    @Override
    public int writeLine(TextData source, int length){
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("File '" + this.name + "' is not open for writing");
        }

        return 0;
    }
    
    @Override
    public void writeSerialized(Object object) {
        if (object == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException
                .getInvalidModeException("The Stream.WriteSerialized method may not be invoked on a "
                    + "qqos_DirectoryFile stream (Name = " 
                    + this.name + " which was opened with isBinary = FALSE.");
        }
    }
    
    @Override
    public int writeText(TextData source, int length){
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (this.accessMode == -1) {
            throw FileResourceException.getInvalidModeException("File '" + this.name + "' is not open for writing");
        }
        return 0;
    }
    
}
