/*
 * Holds one diary entry, marked as notes or coordinates, with its text and an ISO local date-time
 * stamp. The typed constructor, setContent and appendCoordinates refresh that stamp, while the
 * no-argument constructor leaves every field null.
 */
package com.evdenix.easy_safe.data;

public class DiaryData {
    public enum DiaryType { NOTES, COORDS }

    private DiaryType type;
    private String content;
    private String lastModified;

    // Constructors
    public DiaryData(DiaryType type, String content) {
        this.type = type;
        this.content = content;
        this.lastModified = java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    public DiaryData() {
    }

    // Getters/Setters
    public DiaryType getType() { return type; }
    public void setType(DiaryType type) { this.type = type; }
    /**
     * Returns an empty string when content is unset, though the field itself can stay null.
     */
    public String getContent() { return content!=null?content:""; }
    public void setContent(String content) {
        this.content = content;
        lastModified = java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
    public String getLastModified() { return lastModified; }
    public void setLastModified(String lastModified) { this.lastModified = lastModified; }

    // Helper methods
    public void appendCoordinates(double x, double y, double z, String dimension) {
        // Each entry starts with a newline and a second-precision timestamp, and coordinates keep
        // one decimal, so x=12.34 appears as X=12.3.
        String coordEntry = String.format("\n[%s] %s: X=%.1f, Y=%.1f, Z=%.1f",
                java.time.LocalDateTime.now().format(
                        java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                dimension, x, y, z);
        // Null content counts as empty, so the first append yields text that begins with a
        // newline.
        this.content = (this.content != null ? this.content : "") + coordEntry;
        updateLastModified();
    }

    /**
     * Uses the same ISO format as the constructor and setContent, so every stamp these set shares
     * one layout.
     */
    private void updateLastModified() {
        lastModified = java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
